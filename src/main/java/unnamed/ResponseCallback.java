/*
 * Callback through which results reach the caller; errors built locally by ErrorReporter arrive
 * with statusCode 0.
 */
package unnamed;

/**
 * 呼びだし元に結果を返すためのコールバック
 */
public interface ResponseCallback {
    void onSuccess(int statusCode, Header[] headers, byte[] data);

    void onError(int statusCode, String errorCode, byte[] data);

    int getCallbackCode();
}
