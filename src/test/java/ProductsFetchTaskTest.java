/*
 * Drives ProductsFetchTask end to end against the Fixture server and the store file. It checks the
 * request path, how store prices are merged into the server's product list, that an empty page and
 * its headers pass through, and how errors are delivered. Each fetch queues the task through
 * SakashoSystem.c and plays the main looper until the callback answers, consuming exactly one
 * queued reply.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import jp.dena.sakasho.core.SakashoSystem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PlatformProductsFetcher;
import unnamed.ProductsFetchTask;

@RunWith(RobolectricTestRunner.class)
public class ProductsFetchTaskTest {
    Fixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new Fixture();
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    Example.Answer fetch(String cursor) throws Exception {
        Example.Answer answer = new Example.Answer();
        // "/v1/inventories" is the base path; the asserted requests show "/platform_products"
        // appended and, when a cursor is given, "?cursor=" followed by its value.
        SakashoSystem.c(new ProductsFetchTask(new PlatformProductsFetcher(fixture.helper, answer), "/v1/inventories", cursor));
        Example.play(answer);
        return answer;
    }

    @Test
    public void productsTheStoreKnowsComeBackPriced() throws Exception {
        // Three products: gem_100 (inapp) and premium_month (subs) are in the store, gem_9999 is not.
        fixture.reply(200, new String(Files.readAllBytes(Paths.get("src/test/resources/server/v1/inventories/platform_products")), "UTF-8"));
        Example.Answer answer = fetch(null);

        assertEquals(200, answer.statusCode);
        assertEquals("GET /v1/inventories/platform_products ", fixture.requests.get(0));
        JSONArray products = new JSONObject(answer.body).getJSONArray("platform_products");
        // Only the two products the store knows remain, and gem_9999 is dropped.
        assertEquals(2, products.length());
        JSONObject gem = products.getJSONObject(0);
        assertEquals(1, gem.getInt("id"));
        // The price is the micros divided by one million: 120000000 / 1000000 = 120.
        assertEquals(120, gem.getInt("price"));
        assertEquals("¥120", gem.getString("formatted_price"));
        assertEquals("JPY", gem.getString("currency_code"));
        assertEquals(120000000L, gem.getLong("price_amount_micros"));
        JSONObject premium = products.getJSONObject(1);
        assertEquals(3, premium.getInt("id"));
        assertEquals(360, premium.getInt("price"));
    }

    @Test
    public void emptyPageComesBackAsSentWithTheCursorAsked() throws Exception {
        fixture.reply(200, "{ \"platform_products\": [] }");
        Example.Answer answer = fetch("c1");

        assertEquals("GET /v1/inventories/platform_products?cursor=c1 ", fixture.requests.get(0));
        // An empty list passes through byte for byte: the body text, spaces included, is the
        // server's own.
        assertEquals("onSuccess 200 { \"platform_products\": [] }", answer.line);
        // The fixture sends "X-Page", and the name arrives normalized to "X-page" by HttpServer.
        assertTrue(Arrays.stream(answer.headers).anyMatch(header -> header.name.equals("X-page") && header.value.equals("last")));
    }

    @Test
    public void errorsReachTheCallback() throws Exception {
        fixture.reply(503, "{\"error_code\":\"MAINTENANCE\"}");
        // A non-200 status reaches onError with the status as the error code text ("503"), and the
        // server's body, with its own error_code, is forwarded unparsed.
        assertEquals("onError 503 503 {\"error_code\":\"MAINTENANCE\"}", fetch(null).line);

        fixture.reply(200, "{\"platform_products\":[{\"id\":1}]}");
        // A 200 whose product entry has only an id ends in INTERNAL_ERROR and is not passed
        // through.
        assertEquals("INTERNAL_ERROR", fetch(null).errorCode);
    }
}
