/*
 * Owned purchases keyed by sku, kept in insertion order by the LinkedHashMap. getAllSkus returns a
 * fresh list, so changing that list leaves the map alone, and getPurchase returns null for an sku
 * that is not owned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有している購入情報
 */
public class Inventory {
    final Map<String, Purchase> purchases = new LinkedHashMap<String, Purchase>();

    List<String> getAllSkus() {
        return new ArrayList<String>(purchases.keySet());
    }

    Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
