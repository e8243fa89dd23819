/*
 * Performs one purchase of a SKU. It claims the single PurchaseRecovery slot and resolves the
 * SKU's SkuDetails, first as an in-app item and then as a subscription. It then launches the
 * purchasing activity and waits for it, runs the purchase flow, posts the purchase to the server
 * and consumes it when it is in-app. Finally it reports the server JSON with
 * exist_uncompleted_transactions added. The body sits in try/finally, so releaseActivity runs on
 * every exit, including early returns.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

import jp.dena.sakasho.core.SakashoSystem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 課金フローを起動するタスク
 */
public final class PurchaseRunnable implements Runnable {

    final PurchaseRecovery recovery;
    final String sku;

	public PurchaseRunnable(final PurchaseRecovery recovery, final String sku) {
        this.recovery = recovery;
        this.sku = sku;
	}

	@Override
	public final void run() {
        SakashoSystem.j();
        new StringBuilder("execute start runOnWaitActionWorkerThread. this: ").append(this);

        try {

        // 多重実行の防止
        if (!PurchaseRecovery.claimInstance(recovery)) {
            // A refused claim still reaches the finally block. releaseActivity there leaves the
            // other holder's claim alone.
            ErrorReporter.report(recovery.callback, ErrorCode.PURCHASE_IN_PROGRESS, null);
            return;
        }

        ProductDetailsLoader.ItemType itemType = ProductDetailsLoader.ItemType.IN_APP;
        ArrayList<String> skus = new ArrayList<String>();
        Map<String, SkuDetails> detailsMap;
        skus.add(sku);
        try {
            // The IN_APP query runs first. SUBS is tried, and itemType switched, only when the SKU
            // is absent, so a subscription SKU costs two queries.
            detailsMap = recovery.inventoryLoader.querySkuDetailsOfType(skus, ProductDetailsLoader.ItemType.IN_APP);
        } catch (InventoryException ie) {
            SakashoSystem.j();
            new StringBuilder("e: ").append(ie);
            return;
        }
        if (!detailsMap.containsKey(sku)) {
            SakashoSystem.j();
            itemType = ProductDetailsLoader.ItemType.SUBS;
            try {
                detailsMap.putAll(recovery.inventoryLoader.querySkuDetailsOfType(skus, ProductDetailsLoader.ItemType.SUBS));
            } catch (InventoryException ie) {
                SakashoSystem.j();
                new StringBuilder("e: ").append(ie);
                return;
            }

            if (!detailsMap.containsKey(sku)) {
                SakashoSystem.j();
                new StringBuilder("skuDetails: ").append(detailsMap);
                // A SKU found as neither type is reported as UNEXPECTED_ERROR.
                ErrorReporter.report(recovery.callback, ErrorCode.UNEXPECTED_ERROR, "Target sku product not found");
                return;
            }
        }

        SakashoSystem.j();
        new StringBuilder("skuDetailsMap: ").append(detailsMap);

        // launchedActivity is stored before waiting so that releaseActivity can finish it if any
        // later step fails.
        recovery.launchedActivity = recovery.launchActivity();
        boolean isActivityLaunched = recovery.waitForActivity(recovery.callback);
        // On timeout ActivityWaiter has already reported INTERNAL_ERROR, so this branch only
        // stops.
        if (!isActivityLaunched) {
            SakashoSystem.j();
            new StringBuilder("isActivityLaunched ").append(isActivityLaunched);
            return;
        }

        Purchase purchase;
        try {
            // launchPurchaseFlow reports its own errors before throwing, so the catch below only
            // stops.
            purchase = recovery.launchPurchaseFlow(recovery.launchedActivity, sku, itemType);
        } catch (PurchaseFlowException e) {
            SakashoSystem.j();
            new StringBuilder("Purchase flow failed. e: ").append(e);
            return;
        }

        try{
            SkuDetails skuDetail = detailsMap.get(sku);
            // recovery.callback is passed, so a server error reaches the caller through
            // RecoveryResponseCallback. The ConsumeException catch below therefore adds no report
            // of its own.
            JSONObject responseBody = recovery.sendPurchaseToServer(purchase, skuDetail, recovery.callback);
            boolean remainsPurchase;
            // Subscriptions are not consumed, so they always report false here.
            if (purchase.itemType == "inapp") {
                remainsPurchase = !recovery.consumePurchase(purchase);
            } else {
                remainsPurchase = false;
            }
            // The flag is added to the server's own body. recover() instead builds a new wrapper
            // object.
            responseBody.put("exist_uncompleted_transactions", remainsPurchase);

            String serverResponseJson = responseBody.toString();
            SakashoSystem.j();
            new StringBuilder("Updated Response Body JSON: ").append(serverResponseJson);
            recovery.callback.onSuccess(HttpURLConnection.HTTP_OK, new Header[]{}, BodyCodec.encode(serverResponseJson));

        } catch (ConsumeException e) {
            SakashoSystem.j();
        } catch (JSONException e) {
            SakashoSystem.j();
            new StringBuilder("JSON Parse Error. e: ").append(e);
            ErrorReporter.report(recovery.callback, ErrorCode.INTERNAL_ERROR, null);
        }

        } finally {
            recovery.releaseActivity();
        }
    }
}
