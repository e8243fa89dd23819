/*
 * Immutable store price data for one product: the display string, the currency code and the price
 * in millionths of a unit, which getPrice divides by one million.
 */
package unnamed;

/**
 * ストアのプロダクト情報
 */
public class SkuDetails {
    final String formattedPrice;
    final String currencyCode;
    final long priceAmountMicros;

    SkuDetails(String formattedPrice, String currencyCode, long priceAmountMicros) {
        this.formattedPrice = formattedPrice;
        this.currencyCode = currencyCode;
        this.priceAmountMicros = priceAmountMicros;
    }
}
