/*
 * Single-method callback that receives an IabResult.
 */
package unnamed;

public interface PurchaseResultListener {
    void onResult(IabResult result);
}
