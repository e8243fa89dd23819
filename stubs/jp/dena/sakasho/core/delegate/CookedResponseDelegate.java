package jp.dena.sakasho.core.delegate;

import unnamed.ResponseCallback;

/**
 * Stand-in for the game server SDK's response delegate: hands the answer to the callback.
 */
public class CookedResponseDelegate {
    public final ResponseCallback callback;

    public CookedResponseDelegate(ResponseCallback callback) {
        this.callback = callback;
    }
}
