/*
 * Adapts the response delegate for PlatformProductsFetcher.sendRequest. A success stores the
 * response on the fetcher and finishes it true. An error goes through fetcher.reportError, which
 * forwards it to the wrapped callback and finishes false. The callback code comes from the wrapped
 * callback, or is 0 when that callback is null.
 */
package unnamed;

final class ProductsResponseCallback implements ResponseCallback {
    final PlatformProductsFetcher fetcher;
    final ResponseCallback callback;

    ProductsResponseCallback(PlatformProductsFetcher fetcher, ResponseCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] data) {
        fetcher.response = new HttpResponse(statusCode, headers, data);
        fetcher.finish(true);
    }

    @Override
    public final void onError(int statusCode, String errorCode, byte[] data) {
        fetcher.reportError(callback, statusCode, errorCode, data);
    }

    @Override
    public final int getCallbackCode() {
        return PlatformProductsFetcher.getCallbackCode(callback);
    }
}
