/*
 * Extracts error_code from a JSON error body, falling back to the given code.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * エラーボディからサーバのエラーコードを取り出す．
 */
final class ErrorParser {
    /**
     * ボディの error_code を返す．ボディが JSON でないか error_code が無ければ errorCode を返す．
     */
    static String parseErrorCode(String errorCode, byte[] data) {
        try {
            // A body {"error_code":"MAINTENANCE"} gives "MAINTENANCE", while a non-JSON body, or
            // one without the key, gives errorCode unchanged.
            return new JSONObject(BodyCodec.decode(data)).optString("error_code", errorCode);
        } catch (JSONException e) {
            return errorCode;
        }
    }
}
