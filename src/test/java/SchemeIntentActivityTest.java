/*
 * Checks the path of a torikago link: it resolves to SchemeIntentActivity, which brings
 * UnityPlayerActivity forward and finishes, and the URL reaches UrlSchemeReceiver.OnOpenUrlScheme
 * only after 10 s. Game messages are seen in captured System.out, where the UnityPlayer stub
 * prints them, and time moves on by idling the main looper.
 */
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;

import com.garsanex.AndroidPlugin.SchemeIntentActivity;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeIntentActivityTest {

    @Test
    public void linkBringsUnityForwardAndHandsItTheUrlTenSecondsLater() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("torikago://open?item=7"));
        // Resolving through the manifest's intent filters proves that the scheme itself routes to
        // SchemeIntentActivity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(SchemeIntentActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println show up in the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            // onCreate runs between created and started, and posts the URL 10 s later.
            long created = SystemClock.uptimeMillis();
            Activity activity = Example.start(intent);
            long started = SystemClock.uptimeMillis();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent unity = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UnityPlayerActivity.class.getName(), unity.getComponent().getClassName());
            assertTrue((unity.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
            assertTrue(activity.isFinishing());

            // This idles to one ms short of created + 10000. A 10 s post made no earlier than
            // created can't be due yet, so nothing may be printed.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 9999 - SystemClock.uptimeMillis()));
            assertEquals("", printed.toString());
            // By started + 10000, a 10 s post made no later than started must have run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(started + 10000 - SystemClock.uptimeMillis()));
            assertEquals("UnitySendMessage UrlSchemeReceiver OnOpenUrlScheme torikago://open?item=7",
                    printed.toString().trim());
        } finally {
            // The real stream is restored even when an assertion fails, so other tests print
            // normally.
            System.setOut(out);
        }
    }
}
