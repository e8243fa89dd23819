/*
 * Fetches one page of platform products for an optional cursor. When platform_products is empty,
 * the server's status, headers and body are passed straight to the callback. Otherwise the task
 * looks up store SkuDetails for every SKU, merges the prices in and drops products with no
 * details. It then returns the rewritten JSON with status 200 and empty headers. JSON errors
 * become an INTERNAL_ERROR report.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

import jp.dena.sakasho.core.SakashoSystem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * プラットフォームプロダクト一覧を取得実行するタスク
 */
public final class ProductsFetchTask implements Runnable {

    final PlatformProductsFetcher fetcher;
    final String inventoriesPath;
    final String cursor;

	public ProductsFetchTask(final PlatformProductsFetcher fetcher, final String inventoriesPath, final String cursor) {
        this.fetcher = fetcher;
        this.inventoriesPath = inventoriesPath;
        this.cursor = cursor;
	}

	@Override
	public final void run() {
        SakashoSystem.j();
        new StringBuilder("execute start runOnWaitActionWorkerThread. this: ").append(this);

        String requestPath = PlatformProductsFetcher.buildPlatformProductsPath(
                inventoriesPath, cursor);

        // A false result means ProductsResponseCallback has already passed the error to
        // fetcher.callback, so nothing further is reported here.
        if (fetcher.sendRequest(requestPath, fetcher.callback)) {
            String serverResponseJson = BodyCodec.decode(fetcher.response.body);
            SakashoSystem.j();
            new StringBuilder("Response Body JSON: ").append(serverResponseJson);

            try {
                JSONObject jsonObject = new JSONObject(serverResponseJson);
                JSONArray platformProducts = jsonObject.getJSONArray("platform_products");

                // PlatformProducts が 0 個なら SKU の情報は取得せずにそのまま返す
                if (platformProducts.length() == 0) {
                    SakashoSystem.j();
                    fetcher.callback.onSuccess(fetcher.response.statusCode,
                            fetcher.response.headers, fetcher.response.body);
                } else {
                    // SKUs are collected from every product so a single store query can cover the
                    // whole page.
                    ArrayList<String> skuList = PlatformProductsFetcher.parseSkus(platformProducts);

                    Map<String, SkuDetails> skuDetailsMap;
                    try {
                        skuDetailsMap = fetcher.inventoryLoader.querySkuDetails(skuList);
                    } catch (InventoryException ie) {
                        SakashoSystem.j();
                        new StringBuilder("e: ").append(ie);
                        return;
                    }

                    // Products with no store details are removed. For example, 3 server products
                    // of which the store knows 2 SKUs give 2 entries.
                    platformProducts = PlatformProductsFetcher.attachSkuDetails(platformProducts, skuDetailsMap);
                    jsonObject.put("platform_products", platformProducts);

                    serverResponseJson = jsonObject.toString();
                    SakashoSystem.j();
                    new StringBuilder("Updated Response Body JSON: ").append(serverResponseJson);
                    // The rebuilt body replaces the server's. The caller therefore gets status 200
                    // and empty headers, not the server's original status and headers.
                    fetcher.callback.onSuccess(HttpURLConnection.HTTP_OK, new Header[]{}, BodyCodec.encode(serverResponseJson));
                }
            } catch (JSONException e) {
                SakashoSystem.j();
                new StringBuilder("JSON Parse Error. e: ").append(e);
                ErrorReporter.report(fetcher.callback, ErrorCode.INTERNAL_ERROR, null);
            }
        }
    }
}
