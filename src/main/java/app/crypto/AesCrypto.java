/*
 * Encrypts and decrypts strings with AES in CBC mode using a 16-character random key. encrypt
 * draws a fresh IV on each call and puts it before the ciphertext before base64 encoding. decrypt
 * splits the first 16 bytes back off as the IV, so text produced by one can only be read by the
 * other.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密；密文为 base64(16 字节随机 IV + 密文)，密钥为 16 个字符
 */
public class AesCrypto {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 随机生成 16 位密钥
     */
    public static String getKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // Each of the 16 positions is one of 62 characters drawn with SecureRandom.
            key.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return key.toString();
    }

    /**
     * 支付网关在不声明异常的方法里调用，加密失败时抛出 IllegalStateException
     */
    public static String encrypt(String data, String key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's UTF-8 bytes are the AES key, so 16 ASCII characters give a 16-byte AES-128
            // key; a key whose byte length is not 16, 24 or 32 fails in init.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // CBC with PKCS5 padding always adds 1 to 16 bytes. A 5-byte plaintext pads to one
            // 16-byte block, giving 32 bytes with the IV and 44 base64 characters.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES 加密失败", e);
        }
    }

    public static String decrypt(String data, String key) throws Exception {
        // Decoding and cipher errors are thrown to the caller unwrapped, unlike encrypt; decoded
        // input shorter than 16 bytes fails when the IV is sliced.
        byte[] in = Base64.getDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
