/*
 * Collects owned purchases and product details across both item types through BillingHelper. Any
 * failed IabResult is reported on the callback and then raised as an InventoryException. The
 * loader passes itself as the InventoryListener, so querySkuDetailsOfType depends on
 * BillingHelper.querySkuDetails calling onInventory before it returns. The result and details
 * fields carry the hand-off between the two and are overwritten by each query.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import jp.dena.sakasho.core.SakashoSystem;

/**
 * ストアから購入情報と SkuDetails を取得する．
 * 取得に失敗したらコールバックに返してから {@link InventoryException} を投げる．
 */
public class ProductDetailsLoader implements InventoryListener {
    /**
     * アイテムの種類．value は Google Play Billing の種類名．
     */
    enum ItemType {
        IN_APP("inapp"),
        SUBS("subs");

        final String value;

        private ItemType(String value) {
            this.value = value;
        }
    }

    final BillingHelper iabHelper;
    /**
     * 呼びだし元に失敗を返すためのコールバック
     */
    final ResponseCallback callback;

    /**
     * 直前の SkuDetails 取得の結果
     */
    IabResult result;
    Map<String, SkuDetails> details;

    ProductDetailsLoader(BillingHelper iabHelper, ResponseCallback callback) {
        this.iabHelper = iabHelper;
        this.callback = callback;
    }

    @Override
    public void onInventory(IabResult result, Map<String, SkuDetails> details) {
        this.result = result;
        this.details = details;
    }

    /**
     * 所有している購入を全種類取得する．
     */
    Inventory queryInventory() throws InventoryException {
        Inventory inventory = new Inventory();
        for (ItemType itemType : ItemType.values()) {
            // Types are queried in declaration order, IN_APP then SUBS, and the first failure
            // stops the loop, so no SUBS query runs after an IN_APP failure.
            check(iabHelper.queryPurchases(itemType, inventory));
        }
        return inventory;
    }

    /**
     * skus の SkuDetails を全種類取得する．
     */
    Map<String, SkuDetails> querySkuDetails(List<String> skus) throws InventoryException {
        Map<String, SkuDetails> allDetails = querySkuDetailsOfType(skus, ItemType.IN_APP);
        // The SUBS map is merged over the IN_APP one, so an sku present in both keeps its SUBS
        // details.
        allDetails.putAll(querySkuDetailsOfType(skus, ItemType.SUBS));
        return allDetails;
    }

    /**
     * skus の itemType の SkuDetails を取得する．返す Map には追加できる．
     */
    Map<String, SkuDetails> querySkuDetailsOfType(List<String> skus, ItemType itemType) throws InventoryException {
        iabHelper.querySkuDetails(itemType, skus, this);
        // check throws on a failed result before the null details map of that failure could be
        // returned.
        check(result);
        return details;
    }

    private void check(IabResult result) throws InventoryException {
        if (!result.isSuccess()) {
            SakashoSystem.j();
            new StringBuilder("Inventory query failed. result.message: ").append(result.message);
            // The callback is told before the throw, so the caller learns of the failure even if
            // the exception is caught; a null callback only skips the report.
            ErrorReporter.report(callback, ErrorCode.UNEXPECTED_ERROR, result.message);
            throw new InventoryException(result.message);
        }
    }
}
