/*
 * Immutable holder of a response's status code, headers and raw body bytes; it keeps the arrays it
 * is given as they are.
 */
package unnamed;

/**
 * Sakasho から返却されたレスポンス
 */
public class HttpResponse {
    final int statusCode;
    final Header[] headers;
    final byte[] body;

    HttpResponse(int statusCode, Header[] headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
