package unnamed;

final class ProductsResponseCallback implements ResponseCallback {
    final PlatformProductsFetcher products;
    final ResponseCallback callback;

    ProductsResponseCallback(PlatformProductsFetcher products, ResponseCallback callback) {
        this.products = products;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] data) {
        // response is stored before finish(true) so the caller of sendRequest can read it.
        products.response = new HttpResponse(statusCode, headers, data);
        products.finish(true);
    }

    @Override
    public final void onError(int statusCode, String errorCode, byte[] data) {
        // Errors go through reportError, which forwards them and calls finish(false).
        products.reportError(callback, statusCode, errorCode, data);
    }

    @Override
    public final int getCallbackCode() {
        return PlatformProductsFetcher.getCallbackCode(callback);
    }
}
