/*
 * Callback type that receives a query result together with SkuDetails keyed by SKU.
 */
package unnamed;

import java.util.Map;

/**
 * 在庫（SkuDetails）更新待受け用
 */
public interface InventoryListener {
    void onInventory(IabResult result, Map<String, SkuDetails> details);
}
