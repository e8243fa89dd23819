/*
 * Checked exception carrying only a message for a failed purchase flow.
 */
package unnamed;

/**
 * 課金フローの失敗
 */
public class PurchaseFlowException extends Exception {
    public PurchaseFlowException(String message) {
        super(message);
    }
}
