/*
 * Wraps the store client for purchases, consumption, owned-purchase queries and product-detail
 * queries, turning each store answer into an IabResult. Purchases run asynchronously on the
 * activity's main thread and report through an OnIabPurchaseFinishedListener. consume,
 * queryPurchases and querySkuDetails run on the calling thread and deliver their result before
 * returning. Purchase objects built here carry the store's receipt JSON and signature, and consume
 * later parses that receipt for its token.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.android.vending.billing.PlayStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play Billing のクライアント
 * 応答コード: 0 成功，1 ユーザによるキャンセル，6 エラー，7 所有済み，8 未所有．
 */
public class BillingHelper {

    /**
     * 価格を通貨の単位で返す．不明なら 0．
     */
    static int getPrice(SkuDetails skuDetails) {
        // Integer division truncates: 120000000 micros gives 120, and 1990000 micros gives 1,
        // dropping the fraction.
        return (int) (skuDetails.priceAmountMicros / 1000000L);
    }

    /**
     * ストアの署名を検証する公開鍵（Base64）
     */
    private final String iabPublicKey;

    public BillingHelper(String iabPublicKey) {
        this.iabPublicKey = iabPublicKey;
    }

    String getIabPublicKey() {
        return iabPublicKey;
    }

    /**
     * アイテムの課金フローを開始する．結果は listener に返る．
     */
    boolean launchPurchaseFlow(Activity activity, String sku, IabFlow.OnIabPurchaseFinishedListener listener, String payload) {
        return launchPurchaseFlow(activity, sku, ProductDetailsLoader.ItemType.IN_APP, listener, payload);
    }

    /**
     * 定期購入の課金フローを開始する．結果は listener に返る．
     */
    boolean launchSubscriptionPurchaseFlow(Activity activity, String sku, IabFlow.OnIabPurchaseFinishedListener listener, String payload) {
        return launchPurchaseFlow(activity, sku, ProductDetailsLoader.ItemType.SUBS, listener, payload);
    }

    /**
     * ストアの購入画面は activity の UI スレッドで動く．開始できなければ false．
     */
    private boolean launchPurchaseFlow(Activity activity, final String sku, final ProductDetailsLoader.ItemType itemType,
                                       final IabFlow.OnIabPurchaseFinishedListener listener, final String payload) {
        // Handler.post returns false when the main looper no longer accepts messages, and the
        // listener is then never called.
        return new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle answer = PlayStore.buy(itemType.value, sku, payload);
                int response = answer.getInt("RESPONSE_CODE");
                Purchase purchase = null;
                // Only a success answer carries receipt data; for any other code the listener gets
                // a null purchase alongside the code.
                if (response == 0) {
                    purchase = new Purchase(itemType.value, answer.getString("INAPP_PURCHASE_DATA"), answer.getString("INAPP_DATA_SIGNATURE"));
                }
                listener.onIabPurchaseFinished(new IabResult(response, "Play Store response " + response), purchase);
            }
        });
    }

    /**
     * 購入を消費する．結果は listener に返る．購入情報に purchaseToken が無ければ開始できず false．
     */
    boolean consume(Purchase purchase, IabFlow.PurchaseFinishedListener listener) {
        String purchaseToken;
        try {
            // A receipt that is not JSON or lacks purchaseToken ends here before the store is
            // contacted, and the listener is not called.
            purchaseToken = new JSONObject(purchase.receipt).getString("purchaseToken");
        } catch (JSONException e) {
            return false;
        }
        // Whatever code the store returns, including a not-owned answer, is handed to the
        // listener; the true return only means the consume was attempted.
        int response = PlayStore.consume(purchaseToken);
        listener.onFinished(purchase, new IabResult(response, "Play Store response " + response));
        return true;
    }

    /**
     * 所有している itemType の購入を inventory に加える．
     */
    IabResult queryPurchases(ProductDetailsLoader.ItemType itemType, Inventory inventory) {
        try {
            // Each entry is a pair: index 0 is the receipt JSON and index 1 is its signature.
            for (String[] owned : PlayStore.purchases(itemType.value)) {
                String sku = new JSONObject(owned[0]).getString("productId");
                // Keyed by productId, so two purchases of the same sku keep only the later one;
                // purchases added before a parse failure stay in the inventory.
                inventory.purchases.put(sku, new Purchase(itemType.value, owned[0], owned[1]));
            }
        } catch (JSONException e) {
            return new IabResult(6, "Bad purchase data: " + e);
        }
        return new IabResult(0, "OK");
    }

    /**
     * skus のうちストアにある itemType の SkuDetails を sku をキーにして listener に返す．
     */
    void querySkuDetails(ProductDetailsLoader.ItemType itemType, List<String> skus, InventoryListener listener) {
        Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
        try {
            Map<String, JSONObject> products = PlayStore.products(itemType.value);
            // Skus the store does not list are skipped without error, so the map can hold fewer
            // entries than skus. For example, three skus with two known give a two-entry map and
            // code 0.
            for (String sku : skus) {
                JSONObject product = products.get(sku);
                if (product != null) {
                    details.put(sku, new SkuDetails(product.getString("price"),
                            product.getString("price_currency_code"), product.getLong("price_amount_micros")));
                }
            }
        } catch (IOException | JSONException e) {
            // On failure the listener gets a null map, and details gathered before the failure are
            // not passed on.
            listener.onInventory(new IabResult(6, "Product query failed: " + e), null);
            return;
        }
        listener.onInventory(new IabResult(0, "OK"), details);
    }
}
