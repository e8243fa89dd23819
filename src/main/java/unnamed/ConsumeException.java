/*
 * Exception carrying a message and the error code string that came with the failure, kept in the
 * package-visible errorCode field.
 */
package unnamed;

/**
 * サーバへの購入情報送信の失敗
 */
public class ConsumeException extends Exception {
    /**
     * Sakasho から返却された ErrorCode
     */
    final String errorCode;

    public ConsumeException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
