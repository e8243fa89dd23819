package jp.dena.sakasho.app;

import android.app.Activity;
import android.os.Bundle;

import unnamed.PurchaseRecovery;

/**
 * Stand-in for the game server SDK's purchasing activity, which can't be had here: on create it
 * hands itself to the purchase in progress and ends its wait for the activity.
 */
public class SakashoIabPurchasingActivityV2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseRecovery recovery = PurchaseRecovery.getInstance();
        recovery.purchasingActivity = this;
        recovery.finish(true);
    }
}
