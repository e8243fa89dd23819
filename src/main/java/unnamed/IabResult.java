/*
 * Pairs a store response code with a message; only code 0 counts as success, so cancellations and
 * already-owned answers are failures to isSuccess.
 */
package unnamed;

/**
 * Google Play Billing の処理結果
 */
public class IabResult {
    /**
     * 応答コード．0 が成功，1 がユーザによるキャンセル，7 が所有済み，8 が未所有．
     */
    final int response;
    final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
