/*
 * Runs a single purchase through PurchaseRunnable as the game would, against the Fixture server
 * and the store. It checks the granted answer, what is sent to the server and which store refusals
 * map to which error codes. It also checks that subscriptions are not consumed, that server errors
 * keep the item, and that a held PurchaseRecovery claim blocks a second purchase. The uid system
 * property becomes the developer payload. tearDown clears the static sInstance claim by
 * reflection, so one test's claim cannot leak into the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayStore;

import java.lang.reflect.Field;

import jp.dena.sakasho.core.SakashoSystem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PurchaseRecovery;
import unnamed.PurchaseRunnable;

@RunWith(RobolectricTestRunner.class)
public class PurchaseRunnableTest {
    Fixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new Fixture();
        // This uid appears as the receipt's developerPayload and as developer_payload in the POST,
        // as asserted below.
        System.setProperty("sakasho.uid", "42");
    }

    @After
    public void tearDown() throws Exception {
        fixture.close();
        System.clearProperty("sakasho.uid");
        // Reflection is needed because the claim field is not accessible from the test; setting it
        // to null releases any claim a failed test left held.
        Field claim = PurchaseRecovery.class.getDeclaredField("sInstance");
        claim.setAccessible(true);
        claim.set(null, null);
    }

    /** Runs the purchase job as the game does and plays Android until the claim is released. */
    Example.Answer buy(String sku) throws Exception {
        Example.Answer answer = new Example.Answer();
        SakashoSystem.c(new PurchaseRunnable(new PurchaseRecovery(fixture.helper, answer, "/v1"), sku));
        Example.play(answer);
        // After the answer, waits up to 100 × 10 ms, about one second, for the claim to be
        // released. When another holder keeps the claim, as in heldClaimGivesPurchaseInProgress,
        // the full second elapses.
        for (int i = 0; i < 100 && PurchaseRecovery.getInstance() != null; i++) {
            Thread.sleep(10);
        }
        return answer;
    }

    @Test
    public void paidItemIsGrantedByTheServerAndConsumed() throws Exception {
        fixture.reply(200, "{\"inventories\":[{\"id\":5}]}");
        PlayStore.approve("gem_100");
        Example.Answer answer = buy("gem_100");

        assertEquals(200, answer.statusCode);
        JSONObject body = new JSONObject(answer.body);
        assertEquals(5, body.getJSONArray("inventories").getJSONObject(0).getInt("id"));
        assertFalse(body.getBoolean("exist_uncompleted_transactions"));
        assertFalse(Fixture.owns("inapp", "gem_100"));

        String request = fixture.requests.get(0);
        assertTrue(request.startsWith("POST /v1/inventories "));
        // The recorded request is "POST /v1/inventories " followed by the JSON body, so the prefix
        // is cut off before parsing.
        JSONObject sent = new JSONObject(request.substring("POST /v1/inventories ".length()));
        JSONObject receipt = new JSONObject(sent.getString("receipt"));
        assertEquals("gem_100", receipt.getString("productId"));
        assertEquals("42", receipt.getString("developerPayload"));
        // Only non-emptiness is checked; the signature's content is not examined.
        assertFalse(sent.getString("signature").isEmpty());
        assertEquals("42", sent.getString("developer_payload"));
        // The price fields match the store's product details for gem_100: 120000000 micros in JPY.
        assertEquals(120000000L, sent.getLong("price_amount_micros"));
        assertEquals("JPY", sent.getString("price_currency_code"));
    }

    @Test
    public void storeRefusalsReachTheCallback() throws Exception {
        // gem_100 was never approved in this test, so the store answers as a user cancel.
        assertEquals("PURCHASE_CANCELED", buy("gem_100").errorCode);

        Fixture.own("inapp", "gem_500");
        // gem_500 is already owned, so the store refuses it as already owned.
        assertEquals("ITEM_ALREADY_OWNED", buy("gem_500").errorCode);

        Example.Answer unknown = buy("gem_9999");
        assertEquals("UNEXPECTED_ERROR", unknown.errorCode);
        assertEquals("Target sku product not found", new JSONObject(unknown.body).getString("message"));
        // None of the three refusals reached the server, which is why no replies were queued.
        assertTrue(fixture.requests.isEmpty());
    }

    @Test
    public void subscriptionIsBoughtAndNotConsumed() throws Exception {
        fixture.reply(200, "{\"inventories\":[]}");
        PlayStore.approve("premium_month");
        Example.Answer answer = buy("premium_month");

        assertEquals(200, answer.statusCode);
        assertFalse(new JSONObject(answer.body).getBoolean("exist_uncompleted_transactions"));
        // The subscription stays owned after the grant, unlike the consumed inapp item in the
        // paid-item test.
        assertTrue(Fixture.owns("subs", "premium_month"));
    }

    @Test
    public void serverErrorIsForwardedAndTheItemKept() throws Exception {
        fixture.reply(500, "{\"error_code\":\"SERVER_DOWN\"}");
        PlayStore.approve("gem_100");
        Example.Answer answer = buy("gem_100");

        // The server's 500 body is forwarded as is, with "500" as the error code text, and the
        // item stays owned for a later recovery.
        assertEquals("onError 500 500 {\"error_code\":\"SERVER_DOWN\"}", answer.line);
        assertTrue(Fixture.owns("inapp", "gem_100"));
    }

    @Test
    public void heldClaimGivesPurchaseInProgress() throws Exception {
        PurchaseRecovery holder = new PurchaseRecovery(fixture.helper, null, "/v1");
        // The holder takes the single claim first, so the purchase job finds it taken.
        PurchaseRecovery.claimInstance(holder);
        PlayStore.approve("gem_100");

        assertEquals("PURCHASE_IN_PROGRESS", buy("gem_100").errorCode);
        // The store was never asked to buy, so the approved gem_100 stays unowned.
        assertFalse(Fixture.owns("inapp", "gem_100"));
        // A refused purchase must not release a claim that belongs to another holder.
        assertEquals("the refused purchase keeps the holder's claim", holder, PurchaseRecovery.getInstance());
    }

    @Test
    public void consumeAnsweredNotOwnedCountsAsConsumed() throws Exception {
        fixture.reply(200, "{\"inventories\":[]}");
        // Empties the store while the grant POST is in flight, so the consume that follows finds
        // the purchase gone.
        fixture.duringRequest = () -> {
            try {
                Fixture.clearStore();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        PlayStore.approve("gem_100");
        Example.Answer answer = buy("gem_100");

        assertEquals(200, answer.statusCode);
        // A consume that the store answers as not owned still ends without an uncompleted
        // transaction.
        assertFalse(new JSONObject(answer.body).getBoolean("exist_uncompleted_transactions"));
    }
}
