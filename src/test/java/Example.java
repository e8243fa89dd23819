/*
 * Manual entry point run under Robolectric. It either opens a URL the way Android resolves a link,
 * or runs one purchase job against the store client and prints the callback's single answer line.
 * The job system property picks the path: purchase and products jobs are handed to
 * SakashoSystem.c, while recover is called directly. play then pumps the main looper and creates
 * any activities launched meanwhile, until Answer records a line or 30 seconds pass. The other
 * tests reuse Answer as the game's callback.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.android.vending.billing.PlayStore;
import com.unity3d.player.UnityPlayerActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import jp.dena.sakasho.core.SakashoSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BillingHelper;
import unnamed.Header;
import unnamed.PlatformProductsFetcher;
import unnamed.ProductsFetchTask;
import unnamed.PurchaseRecovery;
import unnamed.PurchaseRunnable;
import unnamed.ResponseCallback;

/**
 * The start: plays Android's part, and the game's, under Robolectric, and no more.
 * <pre>
 * mvn -q test -Dtest=Example -Durl=torikago://open?item=7
 * mvn -q test -Dtest=Example -Djob=purchase -Dsku=SKU -DresourceUrl=PATH
 * mvn -q test -Dtest=Example -Djob=products -DinventoriesPath=PATH [-Dcursor=C]
 * mvn -q test -Dtest=Example -Djob=recover -DresourceUrl=PATH
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        String job = System.getProperty("job");
        // Without a job property the run only opens the url property.
        if (job == null) {
            openUrl(System.getProperty("url"));
            return;
        }
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        BillingHelper helper = new BillingHelper(PlayStore.publicKey());
        Answer answer = new Answer();
        if (job.equals("purchase")) {
            SakashoSystem.c(new PurchaseRunnable(new PurchaseRecovery(helper, answer, System.getProperty("resourceUrl")),
                    System.getProperty("sku")));
        } else if (job.equals("products")) {
            SakashoSystem.c(new ProductsFetchTask(new PlatformProductsFetcher(helper, answer),
                    System.getProperty("inventoriesPath"), System.getProperty("cursor")));
        } else if (job.equals("recover")) {
            new PurchaseRecovery(helper, answer, System.getProperty("resourceUrl")).recover();
        }
        // An unrecognised job starts nothing, so play waits the full 30 seconds and the run prints
        // "no answer".
        String line = play(answer);
        System.out.println(line != null ? line : "no answer");
    }

    /** Follows the link as Android does, then lets 10 s pass. */
    static void openUrl(String url) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A null result means no activity in the test application resolves the intent.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("no activity for " + url);
            return;
        }
        // The explicit component lets start load the activity class by name.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        start(intent);
        // Running the main looper for 10 ms lets tasks the new activity posted run, so
        // startActivities can create the activities they started before the long 10 s idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        startActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Creates the activity that the intent names. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity, and forName
        // throws ClassNotFoundException if the class is absent.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Creates every activity started since the last call. */
    static void startActivities() throws ClassNotFoundException {
        Intent intent;
        // Drains the queue of started intents, so an activity started by another one created here
        // is also created in the same call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(intent);
        }
    }

    /** Plays the main thread until the callback answers, for 30 s at most; the answer, or null. */
    static String play(Answer answer) throws Exception {
        // The deadline is 30000 ms from now. Each pass runs all queued main-looper tasks, creates
        // newly started activities and sleeps 10 ms, so there are at most about 3000 passes.
        long end = System.currentTimeMillis() + 30000;
        while (answer.line == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            startActivities();
            Thread.sleep(10);
        }
        return answer.line;
    }

    /** The game's callback: keeps what it got. */
    static class Answer implements ResponseCallback {
        /**
         * volatile because the callback can run on another thread while play polls it. keep writes
         * this field last, so a reader that sees it non-null also sees the fields written before
         * it.
         */
        volatile String line;
        int statusCode;
        Header[] headers;
        String errorCode;
        String body;

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] data) {
            // Only onSuccess stores headers, so after an error they stay as they were: null for a
            // fresh Answer.
            this.headers = headers;
            keep(statusCode, null, data, "onSuccess " + statusCode);
        }

        @Override
        public void onError(int statusCode, String errorCode, byte[] data) {
            keep(statusCode, errorCode, data, "onError " + statusCode + " " + errorCode);
        }

        private void keep(int statusCode, String errorCode, byte[] data, String head) {
            this.statusCode = statusCode;
            this.errorCode = errorCode;
            body = new String(data, StandardCharsets.UTF_8);
            // For example, onError(503, "503", body) gives a line that starts with "onError 503
            // 503 " and ends with the decoded body.
            line = head + " " + body;
        }

        @Override
        public int getCallbackCode() {
            return 1;
        }
    }
}
