/*
 * Adapts the response delegate for PurchaseRecovery.sendPurchaseToServer. A success stores status,
 * headers and body in recovery.response. An error stores the code parsed by ErrorParser in
 * recovery.errorCode and forwards the raw error to the wrapped callback when there is one. Either
 * way the recovery operation is then finished.
 */
package unnamed;

import jp.dena.sakasho.core.SakashoSystem;

final class RecoveryResponseCallback implements ResponseCallback {
    final PurchaseRecovery recovery;
    final ResponseCallback callback;

    RecoveryResponseCallback(PurchaseRecovery recovery, ResponseCallback callback) {
        this.recovery = recovery;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] data) {
        // swallow response
        recovery.response = new HttpResponse(statusCode, headers, data);
        recovery.finish(true);
    }

    @Override
    public final void onError(int statusCode, String errorCode, byte[] data) {
        SakashoSystem.j();
        new StringBuilder("Sakasho request onError. errorCode: ").append(errorCode).append(", this: ").append(this);
        // errorCode is set before finish(false) so that sendPurchaseToServer can put it into the
        // ConsumeException it throws after the wait.
        recovery.errorCode = ErrorParser.parseErrorCode(errorCode, data);
        if (callback != null) {
            callback.onError(statusCode, errorCode, data);
        }
        recovery.finish(false);
    }

    @Override
    public final int getCallbackCode() {
        return callback != null ? callback.getCallbackCode() : 0;
    }
}
