/*
 * Checks that ApiVersion.fromValue maps 0 to Mixed and 2 to V2, and returns null for a value that
 * has no version.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unnamed.ApiVersion;

public class ApiVersionTest {

    @Test
    public void fromValueFindsTheVersionOrNull() {
        assertEquals(ApiVersion.Mixed, ApiVersion.fromValue(0));
        assertEquals(ApiVersion.V2, ApiVersion.fromValue(2));
        assertNull(ApiVersion.fromValue(3));
    }
}
