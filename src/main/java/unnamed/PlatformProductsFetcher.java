/*
 * Fetches the platform product list from the Sakasho server and enriches it with store prices.
 * ProductsFetchTask builds the path with buildPlatformProductsPath and calls sendRequest.
 * sendRequest waits until ProductsResponseCallback stores the HttpResponse in response and
 * finishes the operation. parseSkus then extracts the SKUs for inventoryLoader, and
 * attachSkuDetails merges the returned SkuDetails back into the JSON. The callback field is both
 * the channel for the final result and the target of error forwarding.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

import jp.dena.sakasho.core.SakashoSystem;
import jp.dena.sakasho.core.delegate.CookedResponseDelegate;
import jp.dena.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * プラットフォームプロダクト一覧取得操作
 */
public class PlatformProductsFetcher extends BaseOperation {

    /**
     * コールバックの callbackCode を返す．
     *
     * @param callback コールバック
     * @return ResponseCallback インスタンスがあればその callbackCode，無ければ 0
     */
    static int getCallbackCode(ResponseCallback callback) {
        // ProductsResponseCallback uses this so that it reports the code of the callback it wraps.
        // A null callback gives 0.
        return (callback != null) ? callback.getCallbackCode() : 0;
    }

    /**
     * プラットフォームプロダクト一覧取得パスを編集する．
     */
    static String buildPlatformProductsPath(String inventoriesPath, String cursor) {
        StringBuilder sb = new StringBuilder();
        sb.append(inventoriesPath).append("/platform_products");
        // Without a cursor, a base "inv" gives "inv/platform_products". With cursor "abc" it gives
        // "inv/platform_products?cursor=abc". The cursor is appended exactly as given.
        if (cursor != null) {
            sb.append("?cursor=").append(cursor);
        }
        return sb.toString();
    }

    /**
     * sku の一覧を取り出す．
     *
     * @throws org.json.JSONException
     */
    static ArrayList<String> parseSkus(JSONArray platformProducts) throws JSONException {
        ArrayList<String> skus = new ArrayList<String>();
        // The output keeps the array order and keeps duplicate SKUs. A product lacking
        // platform_product_sku or platform_sku makes getJSONObject or getString throw
        // JSONException.
        for (int i = 0; i < platformProducts.length(); i++) {
            JSONObject platformProduct = platformProducts.getJSONObject(i);
            String sku = getPlatformSku(platformProduct);
            skus.add(sku);
        }
        return skus;
    }

    /**
     * platform_products に skuDetails の情報を追加する．
     * skuDetails が無いものは除外する．
     *
     * @throws org.json.JSONException
     */
    static JSONArray attachSkuDetails(JSONArray platformProducts, Map<String, SkuDetails> details) throws JSONException {
        JSONArray filteredPlatformProducts = new JSONArray();
        // Products keep their input order. Each kept product is the same JSONObject, changed in
        // place, so objects in the input array also gain the price fields.
        for (int i = 0; i < platformProducts.length(); i++) {
            JSONObject platformProduct = platformProducts.getJSONObject(i);
            String sku = getPlatformSku(platformProduct);

            // A SKU the store did not return drops its product. The result can therefore be
            // shorter than the input, or empty.
            if (!details.containsKey(sku)) {
                SakashoSystem.j();
                new StringBuilder("Target SkuDetails not found. ")
                        .append("platform_sku: ").append(sku);
                continue;
            }
            SkuDetails skuDetail = details.get(sku);
            int price = BillingHelper.getPrice(skuDetail);
            // price is written only when getPrice is positive. A zero or negative value leaves the
            // product's existing price key, if any, untouched. The other three fields are written
            // every time.
            if (price > 0) {
                platformProduct.put("price", price);
            }
            platformProduct.put("formatted_price", skuDetail.formattedPrice);
            platformProduct.put("currency_code", skuDetail.currencyCode);
            platformProduct.put("price_amount_micros", skuDetail.priceAmountMicros);
            filteredPlatformProducts.put(platformProduct);
        }
        return filteredPlatformProducts;
    }

    /**
     * Reads platform_product_sku.platform_sku. Both parseSkus and attachSkuDetails use it, so they
     * key products the same way.
     */
    private static String getPlatformSku(JSONObject platformProduct) throws JSONException {
        return platformProduct
                .getJSONObject("platform_product_sku")
                .getString("platform_sku");
    }

    /**
     * Set by ProductsResponseCallback.onSuccess. ProductsFetchTask reads it only after sendRequest
     * returns true.
     */
    HttpResponse response;

    /**
     * リクエストに失敗した際に呼び出されるメソッド
     */
    void reportError(ResponseCallback callback, int statusCode, String errorCode, byte[] data) {
        // The caller's callback hears of the failure before finish(false). After that, sendRequest
        // returns false and the task stops without reporting again.
        SakashoSystem.j();
        new StringBuilder("Sakasho request onError. errorCode: ").append(errorCode).append(", this: ").append(this);

        if (callback != null) {
            callback.onError(statusCode, errorCode, data);
        }
        finish(false);
    }

    /**
     * Sakasho へのリクエスト．
     * 完了を待って成否を返す．
     *
     * @param requestPath リクエストパス
     * @param callback    完了コールバック
     * @return boolean 成功失敗
     */
    boolean sendRequest(String requestPath, final ResponseCallback callback) {
        SakashoSystem.j();
        new StringBuilder("START Sakasho request. requestPath: ").append(requestPath)
                .append(", this: ").append(this);

        // beginWait comes before the request is issued and waitForFinish after it. The delegate's
        // finish call supplies the outcome that is read below.
        beginWait();

        SakashoRequest request = new SakashoRequest();
        request.a_3 = requestPath;
        // On success the wrapper stores the response in this fetcher and finishes true. On error
        // it goes through reportError.
        request.a(new CookedResponseDelegate(new ProductsResponseCallback(this, callback)));

        waitForFinish();
        endWait();

        SakashoSystem.j();
        new StringBuilder("END Sakasho request. this: ").append(this);
        // True only when the delegate finished with success.
        return state.isFinished();
    }

    /**
     * Queries SkuDetails for the SKUs parsed from the server list.
     */
    ProductDetailsLoader inventoryLoader;

    static final String TAG = PlatformProductsFetcher.class.getSimpleName();

    /**
     * コンストラクタ
     */
    public PlatformProductsFetcher(BillingHelper iabHelper, ResponseCallback callback) {
        // The loader is given the same helper and callback as this object.
        inventoryLoader = new ProductDetailsLoader(iabHelper, callback);
        this.iabHelper = iabHelper;
        this.callback = callback;
    }

    private BillingHelper iabHelper;
    /**
     * 呼びだし元に結果を返すためのコールバック
     */
    ResponseCallback callback;
}
