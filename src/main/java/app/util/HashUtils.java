/*
 * Turns text into its MD5 hex string, with a non-MD5 fallback if hashing throws.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 文本的 MD5（32 位小写十六进制）
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Null is hashed as an empty string, and the text is encoded as UTF-8.
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps each byte in 0..255, so byte -1 becomes ff rather than a
                // negative value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Fallback: the decimal hashCode of the text, or 0 for null, not an MD5 hex string.
            return String.valueOf(text == null ? 0 : text.hashCode());
        }
    }
}
