package jp.dena.sakasho.core.http;

/**
 * Stand-in for the game server SDK's request body: JSON text.
 */
public class CookedRequestBody {
    public final String text;

    public CookedRequestBody(String text) {
        this.text = text;
    }
}
