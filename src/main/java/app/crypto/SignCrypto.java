/*
 * Encrypts and decrypts message bodies with SM4, using the same layout as AesCrypto: a fresh
 * random IV on each encrypt, placed before the ciphertext, base64 encoded, and split back off on
 * decrypt. The parameter order here is key first, while AesCrypto takes data first, so calls
 * between the two are not interchangeable.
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
 * 国密方式（signType "2"）的报文加解密：SM4/CBC/PKCS5Padding，密文为 base64(16 字节随机 IV + 密文)，密钥为 16 个字符。
 * SM4 由系统的安全提供者实现；没有提供者时加解密抛出 IllegalStateException，报文不会以明文发出。
 */
public class SignCrypto {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 随机生成 16 位密钥（与 AES 密钥同样是 128 位）
     */
    public static String getKey() {
        // AesCrypto's generator fits because SM4 also takes a 16-byte key, and 16 ASCII characters
        // encode to exactly 16 UTF-8 bytes.
        return AesCrypto.getKey();
    }

    public static String encrypt(String key, String data) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SM4 加密失败", e);
        }
    }

    public static String decrypt(String key, String data) {
        try {
            byte[] in = Base64.getDecoder().decode(data);
            byte[] iv = new byte[16];
            // Decoded input shorter than 16 bytes makes arraycopy throw, and bad base64 throws
            // IllegalArgumentException; neither is a GeneralSecurityException, so neither is
            // wrapped.
            System.arraycopy(in, 0, iv, 0, 16);
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SM4 解密失败", e);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding");
        // The SM4 block is 16 bytes, which sets the IV length. A new Cipher is built on every
        // call, so no cipher state carries over between calls or threads.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "SM4"), new IvParameterSpec(iv));
        return cipher;
    }
}
