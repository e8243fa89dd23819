/*
 * Sets up, for each test, a local HTTP server standing in for the game server. It points the code
 * at that server and at the store product file through system properties, empties the store and
 * creates the game's activity. Tests queue replies with reply before acting. handle records each
 * request, runs duringRequest, then answers with the next queued reply, so replies must be queued
 * in request order. The static helpers own, owns and clearStore act on the store directly.
 */
import com.android.vending.billing.PlayStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import unnamed.BillingHelper;

/**
 * What the purchase jobs stand on in a test: the game server played on 127.0.0.1, the store file,
 * an empty store and the game's activity.
 */
class Fixture implements HttpHandler {
    final HttpServer server;
    /** The next answers of the game server, each {status, body}. */
    final Queue<Object[]> replies = new ConcurrentLinkedQueue<Object[]>();
    /** What the game server got, each "METHOD uri body". */
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Runs while the game server handles a request. */
    volatile Runnable duringRequest = () -> { };
    final BillingHelper helper = new BillingHelper(PlayStore.publicKey());

    Fixture() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back for the URL property
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        // System properties are process-wide, so this URL stays set after close until the next
        // Fixture overwrites it.
        System.setProperty("sakasho.url", "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("billing.products", "src/test/resources/store.json");
        // Consumes every owned purchase, so each test starts with nothing owned.
        clearStore();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /**
     * Returns this so replies can be chained; each entry is {Integer status, String body}.
     */
    Fixture reply(int status, String body) {
        replies.add(new Object[] {status, body});
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // A GET carries an empty body, so its record ends with a space, as in "GET
        // /v1/inventories/platform_products ".
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        // Runs after the request is recorded and before the reply is taken, so a test can change
        // the store while the server call is still in flight.
        duringRequest.run();
        // Each request consumes exactly one queued reply; with the queue empty, remove throws
        // NoSuchElementException.
        Object[] reply = replies.remove();
        byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
        // Every reply carries this header. HttpServer normalizes header names, so the client
        // receives it as "X-page".
        exchange.getResponseHeaders().add("X-Page", "last");
        // The length given is the UTF-8 byte count, not the string length, which matters for
        // non-ASCII bodies.
        exchange.sendResponseHeaders((Integer) reply[0], body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    void close() {
        server.stop(0);
    }

    /** The test's own purchase: the store approves it and holds it as owned. */
    static void own(String type, String sku) {
        // Without approve the store refuses the buy, as PurchaseRunnableTest shows with
        // PURCHASE_CANCELED; the payload is left null.
        PlayStore.approve(sku);
        PlayStore.buy(type, sku, null);
    }

    static boolean owns(String type, String sku) throws Exception {
        // Each owned entry is {receipt JSON, signature}, and ownership is matched on the receipt's
        // productId.
        for (String[] purchase : PlayStore.purchases(type)) {
            if (new JSONObject(purchase[0]).getString("productId").equals(sku)) {
                return true;
            }
        }
        return false;
    }

    static void clearStore() throws Exception {
        for (String type : new String[] {"inapp", "subs"}) {
            for (String[] purchase : PlayStore.purchases(type)) {
                PlayStore.consume(new JSONObject(purchase[0]).getString("purchaseToken"));
            }
        }
    }
}
