/*
 * Groups the two listener interfaces for store outcomes. One receives the result of a purchase
 * flow, with a null purchase unless the flow succeeded; the other receives the result of consuming
 * a purchase.
 */
package unnamed;

/**
 * Google Play Billing のフローの結果を受け取るリスナ
 */
public final class IabFlow {
    /**
     * 課金フローの結果を受け取る．
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * 購入の消費の結果を受け取る．
     */
    public interface PurchaseFinishedListener {
        void onFinished(Purchase purchase, IabResult result);
    }
}
