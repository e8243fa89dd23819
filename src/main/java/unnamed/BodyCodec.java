/*
 * Converts between bytes and text as UTF-8, both for reading error bodies and for building them.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * レスポンスボディと文字列の変換（UTF-8）
 */
final class BodyCodec {
    static String decode(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
