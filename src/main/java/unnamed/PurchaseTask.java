/*
 * Asks the billing helper to consume one purchase and turns the outcome into a call to
 * recovery.finish. If the helper's consume call itself returns false, finish(false) is issued
 * directly from run. PurchaseRecovery.consumePurchase hands this task off and reads the outcome
 * after waitForFinish.
 */
package unnamed;

import jp.dena.sakasho.core.SakashoSystem;

final class PurchaseTask implements Runnable {
    final PurchaseRecovery recovery;
    final Purchase purchase;

    PurchaseTask(PurchaseRecovery recovery, Purchase purchase) {
        this.recovery = recovery;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        // 購入を消費する
        if (!recovery.iabHelper.consume(purchase, new IabFlow.PurchaseFinishedListener() {
            @Override
            public final void onFinished(final Purchase purchase, final IabResult result) {
                SakashoSystem.j();
                new StringBuilder("purchase: ").append(purchase).append(", result: ").append(result);
                // finish(true) on success and on 8 (not owned: already consumed). Every other
                // failure result ends with finish(false).
                if (result.isSuccess()) {
                    recovery.finish(true);
                } else {
                    SakashoSystem.j();
                    new StringBuilder("result: ").append(result)
                            .append(", result.getMessage(): ").append(result.message)
                            .append(", result.getResponse(): ").append(result.response);

                    if (result.response == 8) {
                        SakashoSystem.j();

                        recovery.finish(true);
                        // Returning here keeps the finish(false) below from running as well.
                        return;
                    }
                    recovery.finish(false);
                }
            }
        })) {
            // A refused consume call still ends the wait, with a failure outcome.
            recovery.finish(false);
        }
    }
}
