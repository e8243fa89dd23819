/*
 * Runs on its own thread and checks recovery.purchasingActivity every 100 ms for up to 5000 ms. It
 * then calls recovery.finish(true) if the activity appeared, or reports a timeout and calls
 * finish(false) if not. That result is what waitForActivity reads back after its wait.
 */
package unnamed;

import jp.dena.sakasho.core.SakashoSystem;

final class ActivityWaiter implements Runnable {
    final PurchaseRecovery recovery;
    final ResponseCallback callback;

    ActivityWaiter(PurchaseRecovery recovery, ResponseCallback callback) {
        this.recovery = recovery;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SakashoSystem.j();
        final long startTime = System.currentTimeMillis();
        while (recovery.purchasingActivity == null) {
            // Elapsed time is measured from startTime, so slow or interrupted sleeps still end the
            // loop once 5000 ms have passed. The field is checked before each sleep, so an
            // activity that is already set costs no sleep at all.
            if (System.currentTimeMillis() - startTime >= 5000L) break;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                SakashoSystem.j();
                new StringBuilder("InterruptedException e: ").append(e);
            }
        }
        if (recovery.purchasingActivity == null) {
            SakashoSystem.j();
            // The INTERNAL_ERROR report is wrapped in a Runnable and passed on instead of being
            // called on this thread. finish(false) then follows directly.
            SakashoSystem.a(new Runnable() {
                @Override
                public final void run() {
                    ErrorReporter.report(callback, ErrorCode.INTERNAL_ERROR, "Launching purchase activity timeout");
                }
            });
            recovery.finish(false);
        } else {
            SakashoSystem.j();
            recovery.finish(true);
        }
    }
}
