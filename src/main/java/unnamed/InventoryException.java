/*
 * Checked exception thrown after a failed store query has already been reported to the callback.
 */
package unnamed;

/**
 * 在庫（購入情報・SkuDetails）取得の失敗
 */
public class InventoryException extends Exception {
    public InventoryException(String message) {
        super(message);
    }
}
