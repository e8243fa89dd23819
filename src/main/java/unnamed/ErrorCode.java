/*
 * Fixed error codes whose code string equals the constant's name. ErrorReporter sends that code
 * both as the errorCode argument and inside the JSON body, so renaming a constant changes what
 * callers receive.
 */
package unnamed;

/**
 * 呼びだし元とサーバが返すエラーコード
 */
public enum ErrorCode {
    INTERNAL_ERROR("INTERNAL_ERROR"),
    UNEXPECTED_ERROR("UNEXPECTED_ERROR"),
    PURCHASE_CANCELED("PURCHASE_CANCELED"),
    ITEM_ALREADY_OWNED("ITEM_ALREADY_OWNED"),
    PURCHASE_IN_PROGRESS("PURCHASE_IN_PROGRESS"),
    PLAYER_NOT_MATCH("PLAYER_NOT_MATCH"),
    RESOURCE_NOT_FOUND("RESOURCE_NOT_FOUND");

    public final String code;

    private ErrorCode(String code) {
        this.code = code;
    }
}
