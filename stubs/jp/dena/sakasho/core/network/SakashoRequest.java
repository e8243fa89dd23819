package jp.dena.sakasho.core.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.dena.sakasho.core.delegate.CookedResponseDelegate;
import jp.dena.sakasho.core.http.CookedRequestBody;
import unnamed.Header;

/**
 * Stand-in for the game server SDK's request, which can't be had here: it sends real HTTP to
 * the base URL in -Dsakasho.url plus the path. The player's user id comes from -Dsakasho.uid.
 */
public class SakashoRequest {
    /** The path. */
    public String a_3;
    /** The method: 1 is POST, anything else GET. */
    public int b;
    /** The body of a POST. */
    public CookedRequestBody c;

    /** The player's user id, 0 when there is none. */
    public static int a() {
        return Integer.getInteger("sakasho.uid", 0);
    }

    /**
     * Sends the request and waits for the answer: 2xx goes to onSuccess, any other status to
     * onError with the status as error code; a failed connection is status 0.
     */
    public void a(CookedResponseDelegate delegate) {
        int status = 0;
        byte[] body;
        List<Header> headers = new ArrayList<Header>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("sakasho.url") + a_3).openConnection();
            if (b == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(c.text.getBytes(StandardCharsets.UTF_8));
                }
            }
            status = connection.getResponseCode();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new Header(field.getKey(), value));
                    }
                }
            }
            try (InputStream in = (status / 100 == 2) ? connection.getInputStream() : connection.getErrorStream()) {
                body = (in == null) ? new byte[0] : in.readAllBytes();
            }
        } catch (IOException e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (status / 100 == 2) {
            delegate.callback.onSuccess(status, headers.toArray(new Header[0]), body);
        } else {
            delegate.callback.onError(status, String.valueOf(status), body);
        }
    }
}
