/*
 * Builds a small JSON error body from an ErrorCode and a message, and delivers it through the
 * callback's onError for failures that did not come from an HTTP response.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * エラーをコールバックに返す．
 */
final class ErrorReporter {
    /**
     * ボディは {"error_code": code, "message": message}．HTTP を経ないエラーなので statusCode は 0．
     * callback が null なら何もしない．
     */
    static void report(ResponseCallback callback, ErrorCode errorCode, String message) {
        if (callback == null) {
            return;
        }
        Map<String, String> error = new HashMap<String, String>();
        error.put("error_code", errorCode.code);
        error.put("message", message);
        // PURCHASE_CANCELED with message "m" yields onError(0, "PURCHASE_CANCELED", the UTF-8
        // bytes of a JSON object holding both keys); the key order in the text follows the HashMap
        // and is not fixed.
        callback.onError(0, errorCode.code, BodyCodec.encode(new JSONObject(error).toString()));
    }
}
