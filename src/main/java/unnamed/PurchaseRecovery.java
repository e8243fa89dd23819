/*
 * Drives in-app billing against both the store helper and the Sakasho server. This covers
 * launching the purchasing activity, running a purchase flow, posting the receipt to the
 * inventories endpoint, consuming in-app purchases and recovering purchases left pending. Each
 * step follows the same pattern: beginWait, start asynchronous work whose listener or delegate
 * calls finish(success), then waitForFinish and endWait, and finally read state.isFinished() as
 * the outcome. Listeners write their results into the shared fields purchase, iabResult, response
 * and errorCode before finishing. A static sInstance slot, claimed by PurchaseRunnable and cleared
 * by releaseActivity, keeps one purchase in progress at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.dena.sakasho.app.SakashoIabPurchasingActivityV2;
import jp.dena.sakasho.core.SakashoSystem;
import jp.dena.sakasho.core.delegate.CookedResponseDelegate;
import jp.dena.sakasho.core.http.CookedRequestBody;
import jp.dena.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 課金状態の復帰処理
 */
public class PurchaseRecovery extends BaseOperation {

    /**
     * 保持しているインスタンスを返す．
     */
    public static PurchaseRecovery getInstance() {
        // Returns the claimed instance, or null when none is claimed or it has been released.
        return sInstance;
    }

    /**
     * インスタンスを保持
     */
    public static boolean claimInstance(PurchaseRecovery self) {
        boolean isFirstClaim;
        // Stores self and returns true only when the slot is empty. A second claim, even by the
        // same instance, returns false and leaves the first holder in place.
        if (PurchaseRecovery.sInstance != null) {
            isFirstClaim = false;
        } else {
            isFirstClaim = true;
            sInstance = self;
        }
        return isFirstClaim;
    }

    /**
     * インスタンスを保持
     */
    static PurchaseRecovery sInstance;

    /**
     * {@link BillingHelper} を使用して課金フローを開始する．
     */
    Purchase launchPurchaseFlow(Activity purchasingActivity, String sku, ProductDetailsLoader.ItemType itemType) throws PurchaseFlowException {
        SakashoSystem.j();
        new StringBuilder("START launchPurchaseFlow ").append("purchasingActivity: ").append(purchasingActivity)
                .append(", sku: ").append(sku)
                .append(", itemType: ").append(itemType);

        // The wait is begun before the helper is asked to launch, and waitForFinish below pairs
        // with the listener's finish call.
        beginWait();
        boolean succeeded;

        // Only IN_APP and SUBS map to helper calls. Any other item type, including null, counts as
        // a failed launch.
        if (itemType == ProductDetailsLoader.ItemType.IN_APP) {
            // Each branch passes a new listener that records iabResult and purchase, plus the
            // developer payload, which is null when getDeveloperPayload yields none.
            succeeded = iabHelper.launchPurchaseFlow(purchasingActivity, sku, createPurchaseListener(), getDeveloperPayload());
        } else if (itemType == ProductDetailsLoader.ItemType.SUBS) {
            succeeded = iabHelper.launchSubscriptionPurchaseFlow(purchasingActivity, sku, createPurchaseListener(), getDeveloperPayload());
        } else {
            succeeded = false;
        }

        // When the helper refuses to start, UNEXPECTED_ERROR is reported to callback before
        // throwing. The caller therefore only needs to stop.
        if (!succeeded) {
            ErrorReporter.report(callback, ErrorCode.UNEXPECTED_ERROR, "Failed to begin launching purchase flow");
            throw new PurchaseFlowException("launchPurchaseFlow Failed");
        }
        waitForFinish();
        endWait();

        SakashoSystem.j();
        new StringBuilder("END launchPurchaseFlow ").append("isLastResultSucceeded(): ").append(state.isFinished());

        if (!state.isFinished()) {
            if (iabResult != null) {
                SakashoSystem.j();
                new StringBuilder("iabResult: ").append(iabResult)
                        .append(", iabResult.getResponse(): ").append(iabResult.response);
                SakashoSystem.j();
                new StringBuilder("getIabPublicKey: ").append(iabHelper.getIabPublicKey());
                // The result code picks the error. -1011, -1005 and 1 report PURCHASE_CANCELED, 7
                // reports ITEM_ALREADY_OWNED, and any other code reports UNEXPECTED_ERROR. Every
                // branch reports once and then reaches the throw below.
                switch (iabResult.response) {
                    case -1011:
                    case -1005:
                    case 1:
                        ErrorReporter.report(callback, ErrorCode.PURCHASE_CANCELED, null);
                        break;
                    case 7:
                        ErrorReporter.report(callback, ErrorCode.ITEM_ALREADY_OWNED, null);
                        break;
                    default:
                        SakashoSystem.j();
                        new StringBuilder("Unhandled response occured. ").append("iabResult.getMessage(: ").append(iabResult.message);
                        ErrorReporter.report(callback, ErrorCode.UNEXPECTED_ERROR, "unknown error occured");
                        break;
                }

            } else {
                // launchPurchaseFlow がエラーコールバック返さなかったエラー
                SakashoSystem.j();
                ErrorReporter.report(callback, ErrorCode.PURCHASE_CANCELED, null);
            }
            throw new PurchaseFlowException("onIabPurchaseFinished isFailure");
        }

        // Only reached after a successful flow. Returns the Purchase the listener stored.
        return purchase;
    }

    /**
     * Purchase 参照用
     */
    Purchase purchase;

    /**
     * 購入情報をサーバに送る．
     */
    JSONObject sendPurchaseToServer(Purchase purchase, SkuDetails skuDetail, final ResponseCallback callback)
            throws JSONException, ConsumeException
    {
        // skuDetail is dereferenced here, so the caller must already have SkuDetails for the
        // purchase's SKU.
        JSONObject postData = new JSONObject();
        postData.put("receipt", purchase.receipt);
        postData.put("signature", purchase.signature);
        // When the payload is null, org.json put with a null value removes the key, so
        // developer_payload is left out of the body.
        postData.put("developer_payload", getDeveloperPayload());
        postData.put("price_amount_micros", skuDetail.priceAmountMicros);
        postData.put("price_currency_code", skuDetail.currencyCode);

        String fileName = inventoriesPath;
        String jsonString = postData.toString();

        beginWait();
        // response and errorCode are cleared before each request. A value left over from an
        // earlier item in recover() cannot then be mistaken for this request's result.
        response = null;
        errorCode = null;

        SakashoRequest request = new SakashoRequest();
        request.a_3 = fileName;
        request.b = 1;
        request.c = new CookedRequestBody(jsonString);
        // RecoveryResponseCallback stores the response, or the parsed error code, on this object
        // and finishes. It also forwards errors to callback when that is non-null, which is why
        // recover() passes null.
        request.a(new CookedResponseDelegate(new RecoveryResponseCallback(this, callback)));

        waitForFinish();
        endWait();
        // The exception carries errorCode so callers can branch on it, as recover() does for
        // PLAYER_NOT_MATCH and RESOURCE_NOT_FOUND.
        if (!state.isFinished()) {
            SakashoSystem.j();
            new StringBuilder("sakashoErrorCode: ").append(errorCode);
            throw new ConsumeException("Sakasho onError called", errorCode);
        }

        String serverResponseJson = BodyCodec.decode(response.body);
        SakashoSystem.j();
        new StringBuilder("Response Body JSON: ").append(serverResponseJson);
        // A body that is not JSON throws JSONException to the caller.
        return new JSONObject(serverResponseJson);
    }

    /**
     * response 参照用
     */
    HttpResponse response;

    /**
     * Purchasing Activity の起動を待つ
     */
    boolean waitForActivity(ResponseCallback callback) {
        SakashoSystem.j();
        beginWait();
        // ActivityWaiter checks purchasingActivity for up to 5 seconds and calls finish on this
        // object. The value returned here is that outcome.
        new Thread(new ActivityWaiter(this, callback)).start();
        waitForFinish();
        endWait();

        SakashoSystem.j();
        return state.isFinished();
    }

    /**
     * Purchasing Activity を起動して，そのインスタンスを返す．
     *
     * @return Activity
     */
    Activity launchActivity() {
        SakashoSystem.j();
        beginWait();
        // The new activity is started from the Activity returned here, using its application
        // context.
        Activity activity = SakashoSystem.g();
        Intent intent = new Intent(activity.getApplicationContext(), SakashoIabPurchasingActivityV2.class);
        activity.startActivity(intent);
        waitForFinish();
        endWait();

        SakashoSystem.j();
        // Returns the public purchasingActivity field as read after the wait. This class does not
        // assign it, and PurchaseRunnable still calls waitForActivity afterwards to check it.
        return purchasingActivity;
    }

    /**
     * インスタンスを解放する．
     */
    void releaseActivity() {
        // Clears this instance's claim so a later PurchaseRunnable can claimInstance, and leaves a
        // claim that another instance holds. The launched activity is finished at most once.
        if (sInstance == this) {
            sInstance = null;
        }
        if (launchedActivity != null) {
            launchedActivity.finish();
            launchedActivity = null;
        }
    }

    /**
     * 起動した Purchasing Activity の参照．
     */
    Activity launchedActivity;

    /**
     * IAB の APIを直接使用するためのヘルパー
     */
    public BillingHelper iabHelper;

    /**
     * inventoriesPath is derived from resourceUrl, so a base of "base" becomes "base/inventories".
     * Both the purchase post and recovery use that path.
     */
    public PurchaseRecovery(BillingHelper iabHelper, ResponseCallback callback, String resourceUrl) {
        inventoryLoader = new ProductDetailsLoader(iabHelper, callback);
        this.iabHelper = iabHelper;
        this.callback = callback;
        inventoriesPath = resourceUrl + "/inventories";
    }

    /**
     * 各種情報の取得に使用する{@link ProductDetailsLoader}
     */
    ProductDetailsLoader inventoryLoader;

    /**
     * Purchasing Activity のインスタンス
     */
    public Activity purchasingActivity;

    /**
     * 課金フローの結果を受け取るリスナを生成する．
     */
    final IabFlow.OnIabPurchaseFinishedListener createPurchaseListener() {
        return new IabFlow.OnIabPurchaseFinishedListener() {
            @Override
            public final void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
                // result and purchase are stored before finish, so launchPurchaseFlow can read
                // both once waitForFinish returns.
                iabResult = result;
                PurchaseRecovery.this.purchase = purchase;
                finish(result.isSuccess());
            }
        };
    }

    /**
     * デベロッパーペイロードを生成する．
     * SakashoRequest.a() が 0 の時は null を返す．
     */
    static String getDeveloperPayload() {
        int uid = SakashoRequest.a();
        // A uid of 12345 gives "12345".
        return (uid != 0) ? Integer.toString(uid) : null;
    }

    /**
     * 未完了の課金を取得してサーバに送り，消費する．
     */
    public final void recover() {
        SakashoSystem.j();
        new StringBuilder("executeRecover() this: ").append(this);

        // The task queries the owned inventory, then SkuDetails for every owned SKU. It posts each
        // purchase to the server and consumes in-app items. Finally it sends one combined JSON to
        // callback.
        Runnable doRecoverTask = new Runnable() {
            @Override
            public final void run() {
                SakashoSystem.j();
                new StringBuilder("execute start runOnWaitActionWorkerThread. this: ").append(this);

                Inventory inventory;
                try {
                    inventory = inventoryLoader.queryInventory();
                    SakashoSystem.j();
                    new StringBuilder("inventory: ").append(inventory);
                } catch (InventoryException ie) {
                    SakashoSystem.j();
                    new StringBuilder("Getting inventory failed. getInventoryEx: ").append(ie);
                    return;
                }

                Map<String, SkuDetails> detailsMap;
                try {
                    // Details for all owned SKUs are fetched up front so that each item's server
                    // post has its price and currency.
                    detailsMap = inventoryLoader.querySkuDetails(inventory.getAllSkus());
                } catch (InventoryException ie) {
                    SakashoSystem.j();
                    new StringBuilder("e: ").append(ie);
                    return;
                }

                ArrayList<JSONObject> responseBodies = new ArrayList<JSONObject>();
                boolean remainsPurchases = false;

                // For each SKU, a successful post is collected. PLAYER_NOT_MATCH falls through to
                // consumption without a body, and RESOURCE_NOT_FOUND skips the SKU. Any other
                // server error, a failed consume or a JSON error sets remainsPurchases. For
                // example, three SKUs where one gets RESOURCE_NOT_FOUND, one posts but fails to
                // consume and one fully succeeds give 2 bodies and a flag of true.
                for (String itemSku : inventory.getAllSkus()) {
                    try {
                        Purchase itemPurchase = inventory.getPurchase(itemSku);

                        SakashoSystem.j();
                        new StringBuilder("sku: ").append(itemSku).append(", purchase: ").append(itemPurchase);

                        SkuDetails skuDetail = detailsMap.get(itemSku);
                        try {
                            // A null callback keeps each item's server errors from reaching the
                            // caller. They show up only as the ConsumeException handled below.
                            JSONObject jsonObject = sendPurchaseToServer(itemPurchase, skuDetail, null);
                            responseBodies.add(jsonObject);
                        } catch (ConsumeException e) {
                            if (ErrorCode.PLAYER_NOT_MATCH.code.equals(e.errorCode)) {
                                SakashoSystem.j();
                                new StringBuilder("PLAYER_NOT_MATCH consume ").append(itemSku);
                            } else if (ErrorCode.RESOURCE_NOT_FOUND.code.equals(e.errorCode)) {
                                SakashoSystem.j();
                                new StringBuilder("RESOURCE_NOT_FOUND probably payment v1 purchase. ").append("Do nothing. ").append(itemSku);
                                continue;
                            } else {
                                // その他のエラーは未完了として残す
                                SakashoSystem.j();
                                new StringBuilder("giveItemsToInventory Failed. ").append("Sakasho return onError. e: ").append(e);
                                remainsPurchases = true;
                                continue;
                            }
                        }

                        // inapp のアイテムは消費する
                        if (itemPurchase.itemType == "inapp") {
                            // consumePurchase waits for PurchaseTask. A false result keeps the
                            // transaction counted as uncompleted in the final response.
                            boolean succeeded = consumePurchase(itemPurchase);

                            if (!succeeded) {
                                remainsPurchases = true;
                            }
                        }
                    } catch (JSONException e) {
                        SakashoSystem.j();
                        new StringBuilder("JSON Parse Error. e: ").append(e).append(", sku: ").append(itemSku);
                        remainsPurchases = true;
                    }
                }
                try {
                    // Built once after the loop, so the caller gets a single onSuccess with status
                    // 200, empty headers and every collected item.
                    JSONObject responseBody = buildRecoveredResponse(responseBodies, remainsPurchases);
                    String serverResponseJson = responseBody.toString();
                    SakashoSystem.j();
                    new StringBuilder("Updated Response Body JSON: ").append(serverResponseJson);

                    callback.onSuccess(HttpURLConnection.HTTP_OK, new Header[]{}, BodyCodec.encode(serverResponseJson));
                } catch (JSONException e) {
                    SakashoSystem.j();
                    new StringBuilder("JSON Parse Error. e: ").append(e);
                    ErrorReporter.report(callback, ErrorCode.INTERNAL_ERROR, null);
                }
            }
        };
        SakashoSystem.c(doRecoverTask);
        waitForFinish();
        endWait();
    }

    /**
     * 与えられた {@link JSONObject} のリストからレスポンス返却用 {@link JSONObject} を生成する．
     */
    static JSONObject buildRecoveredResponse(ArrayList<JSONObject> responseBodies, boolean remainsPurchases) throws JSONException {
        // Each item response must contain already_given_inventory, inventories and balances. If
        // one is missing, JSONException aborts the whole build.
        JSONObject responseBody = new JSONObject();
        JSONArray recoveredInventories = new JSONArray();

        // balances は client_virtual_currency_id をキーにして Map で保持する．
        Map<String, JSONObject> balances = new HashMap<String, JSONObject>();
        for (JSONObject itemResponse : responseBodies) {
            JSONObject recoveredInventory = new JSONObject();
            recoveredInventory.put("already_given_inventory", itemResponse.getBoolean("already_given_inventory"));
            recoveredInventory.put("inventories", itemResponse.getJSONArray("inventories"));
            recoveredInventories.put(recoveredInventory);

            JSONArray itemBalances = itemResponse.getJSONArray("balances");
            for (int i = 0; i < itemBalances.length(); i++) {
                JSONObject balance = itemBalances.getJSONObject(i);
                final String clientVirtualCurrencyId = balance.getString("client_virtual_currency_id");

                // Balances are merged across items by currency id, and the later item wins. For
                // example, two items with "coin" balances of 10 and then 15 leave only the 15
                // entry.
                if (balances.containsKey(clientVirtualCurrencyId)) {
                    SakashoSystem.j();
                    new StringBuilder("Same key already added. Remove data. ")
                            .append("clientVirtualCurrencyId: ").append(clientVirtualCurrencyId);
                    balances.remove(clientVirtualCurrencyId);
                }
                balances.put(clientVirtualCurrencyId, balance);
            }
        }

        // HashMap values have no set order, so the order of balances in the output is unspecified.
        // The key is omitted when no item had balances.
        JSONArray balancesArray = new JSONArray(balances.values());
        if (balancesArray.length() > 0) {
            responseBody.put("balances", balancesArray);
        }
        responseBody.put("recovered_inventories", recoveredInventories);
        // Always written. It is true when any item was left pending.
        responseBody.put("exist_uncompleted_transactions", remainsPurchases);

        return responseBody;
    }

    /**
     * 購入を消費する．
     *
     * @param purchase 購入情報
     * @return 成功したか否か
     */
    boolean consumePurchase(Purchase purchase) {
        beginWait();
        // PurchaseTask calls this object's finish with the consume outcome. A response of 8 also
        // counts as success.
        SakashoSystem.b(new PurchaseTask(this, purchase));
        waitForFinish();
        endWait();

        return state.isFinished();
    }

    /**
     * Result of the most recent purchase flow on this instance. launchPurchaseFlow reads it to
     * choose the error, and it stays null until a listener has run.
     */
    IabResult iabResult;

    static final String TAG = PurchaseRecovery.class.getSimpleName();
    /**
     * 呼びだし元に結果を返すためのコールバック
     */
    ResponseCallback callback;
    /**
     * Sakasho Server への経路
     */
    String inventoriesPath;

    /**
     * Sakasho から返却された ErrorCode を保持する．
     */
    String errorCode = null;
}
