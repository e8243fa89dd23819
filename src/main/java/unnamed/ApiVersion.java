/*
 * Maps the integer codes 0, 1 and 2 to Mixed, V1 and V2. fromValue scans values() and returns null
 * for any other code, so fromValue(3) gives null.
 */
package unnamed;

public enum ApiVersion {
    Mixed(0),
    V1(1),
    V2(2);

    private int mValue;

    private ApiVersion(int value) {
        mValue = value;
    }

    public static ApiVersion fromValue(int value) {
        for (ApiVersion apiVersion : ApiVersion.values()) {
            if (apiVersion.mValue == value) {
                return apiVersion;
            }
        }
        return null;
    }
}
