/*
 * Immutable record of one purchase as the store returned it: its item type, receipt JSON and
 * signature. BillingHelper.consume reads purchaseToken out of the receipt.
 */
package unnamed;

/**
 * 購入情報
 */
public class Purchase {
    /**
     * "inapp" か "subs"（{@link ProductDetailsLoader.ItemType} の値そのもの）
     */
    final String itemType;
    /**
     * ストアが返した購入情報の JSON
     */
    final String receipt;
    final String signature;

    Purchase(String itemType, String receipt, String signature) {
        this.itemType = itemType;
        this.receipt = receipt;
        this.signature = signature;
    }
}
