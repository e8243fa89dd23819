/*
 * Tests PurchaseRecovery.recover against the Fixture server, with purchases placed in the store
 * beforehand. Every owned purchase is sent to the server, and the answers are combined into one
 * body of recovered inventories, merged balances and an uncompleted flag. The server's verdict
 * decides whether the store purchase is consumed. The recover helper always expects a 200 answer,
 * even when single server calls failed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PurchaseRecovery;

@RunWith(RobolectricTestRunner.class)
public class PurchaseRecoveryTest {
    Fixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new Fixture();
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    JSONObject recover() throws Exception {
        Example.Answer answer = new Example.Answer();
        // recover is called directly on the test thread, and play then pumps the main looper until
        // the combined answer arrives.
        new PurchaseRecovery(fixture.helper, answer, "/v1").recover();
        Example.play(answer);
        assertEquals(200, answer.statusCode);
        return new JSONObject(answer.body);
    }

    @Test
    public void ownedPurchasesAreGrantedAndInappOnesConsumed() throws Exception {
        Fixture.own("inapp", "gem_100");
        Fixture.own("subs", "premium_month");
        // Two owned purchases mean two POSTs, so two replies are queued, one for each request in
        // order.
        fixture.reply(200, "{\"already_given_inventory\":false,\"inventories\":[{\"id\":1}],"
                + "\"balances\":[{\"client_virtual_currency_id\":\"gem\",\"amount\":10}]}");
        fixture.reply(200, "{\"already_given_inventory\":true,\"inventories\":[{\"id\":2}],"
                + "\"balances\":[{\"client_virtual_currency_id\":\"gem\",\"amount\":15},"
                + "{\"client_virtual_currency_id\":\"coin\",\"amount\":3}]}");
        JSONObject body = recover();

        JSONArray recovered = body.getJSONArray("recovered_inventories");
        assertEquals(2, recovered.length());
        assertFalse(recovered.getJSONObject(0).getBoolean("already_given_inventory"));
        assertEquals(2, recovered.getJSONObject(1).getJSONArray("inventories").getJSONObject(0).getInt("id"));
        JSONArray balances = body.getJSONArray("balances");
        // Balances are merged by client_virtual_currency_id. gem appears in both replies, 10 then
        // 15, so the result holds gem 15 plus coin 3: two entries in all.
        assertEquals(2, balances.length());
        for (int i = 0; i < balances.length(); i++) {
            JSONObject balance = balances.getJSONObject(i);
            assertEquals(balance.getString("client_virtual_currency_id").equals("gem") ? 15 : 3, balance.getInt("amount"));
        }
        assertFalse(body.getBoolean("exist_uncompleted_transactions"));
        // The inapp purchase is consumed after the grant, while the subscription stays owned.
        assertFalse(Fixture.owns("inapp", "gem_100"));
        assertTrue(Fixture.owns("subs", "premium_month"));
        assertTrue(fixture.requests.get(0).startsWith("POST /v1/inventories "));
    }

    @Test
    public void serverErrorsDecideWhatIsConsumed() throws Exception {
        Fixture.own("inapp", "gem_100");
        fixture.reply(403, "{\"error_code\":\"PLAYER_NOT_MATCH\"}");
        // PLAYER_NOT_MATCH (403) counts as settled: the purchase is consumed and nothing is left
        // uncompleted.
        assertFalse(recover().getBoolean("exist_uncompleted_transactions"));
        assertFalse(Fixture.owns("inapp", "gem_100"));

        Fixture.own("inapp", "gem_100");
        fixture.reply(404, "{\"error_code\":\"RESOURCE_NOT_FOUND\"}");
        JSONObject skipped = recover();
        assertFalse(skipped.getBoolean("exist_uncompleted_transactions"));
        // RESOURCE_NOT_FOUND (404) skips the purchase: nothing is recovered, nothing is flagged,
        // and the store keeps it.
        assertEquals(0, skipped.getJSONArray("recovered_inventories").length());
        assertTrue(Fixture.owns("inapp", "gem_100"));

        // There is no own call here: this round reuses the purchase that the 404 round left owned.
        fixture.reply(500, "{\"error_code\":\"SERVER_DOWN\"}");
        // A 500 leaves the purchase owned and sets exist_uncompleted_transactions, while the
        // overall answer is still 200.
        assertTrue(recover().getBoolean("exist_uncompleted_transactions"));
        assertTrue(Fixture.owns("inapp", "gem_100"));
    }
}
