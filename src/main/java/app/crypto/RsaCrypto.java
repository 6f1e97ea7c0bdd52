/*
 * Loads the local RSA private key and the gateway RSA public key once at class load, then uses
 * them to encrypt data for the gateway and to sign outgoing data. Each key loads in its own try
 * block, so one failing does not stop the other. encrypt and sign both finish in encode, which can
 * turn the raw bytes into base64 bytes.
 */
package app.crypto;

import android.util.Base64;

import com.torvovio.utils.NativeUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import config.AppConfig;
import logging.Logger;

/**
 * 支付网关 RSA：本端私钥签名、解密，网关公钥加密。
 * 密钥由 native 库给出（base64 的 PKCS8 / X509）；库加载失败时密钥为 null，用到它的步骤失败。
 */
public class RsaCrypto {

    /**
     * Both fields are public and non-final, so other code reads them directly; each stays null if
     * its load failed.
     */
    public static PrivateKey privateKey;
    public static PublicKey publicKey;

    static {
        try {
            String key = NativeUtils.getContent(AppConfig.environment + "_SDK_RSA_PRI_KEY");
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        } catch (Throwable e) {
            Logger.warn("RSA 私钥加载失败：" + e);
        }
        try {
            String key = NativeUtils.getContent(AppConfig.environment + "_GATE_WAY_RSA_PUB_KEY");
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        } catch (Throwable e) {
            Logger.warn("RSA 公钥加载失败：" + e);
        }
    }

    /**
     * 用网关公钥加密（RSA/ECB/PKCS1Padding）
     *
     * @param base64 true 时返回 base64 文本的字节
     */
    public static byte[] encrypt(byte[] data, boolean base64) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // PKCS1 padding encrypts a single block, so one call's input is limited to the key size in
        // bytes minus 11, for example 245 bytes for a 2048-bit key.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return encode(cipher.doFinal(data), base64);
    }

    /**
     * 用本端私钥签名（SHA256withRSA）
     *
     * @param base64 true 时返回 base64 文本的字节
     */
    public static byte[] sign(byte[] data, boolean base64) throws NoSuchAlgorithmException, InvalidKeyException,
            SignatureException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        // The signature hashes the whole input with SHA-256 first, so unlike encrypt there is no
        // block-size limit on data.
        signature.initSign(privateKey);
        signature.update(data);
        return encode(signature.sign(), base64);
    }

    private static byte[] encode(byte[] bytes, boolean base64) {
        // NO_WRAP omits line breaks. The result is base64 text as ASCII bytes, so a 256-byte
        // signature becomes 344 bytes.
        return base64 ? Base64.encode(bytes, Base64.NO_WRAP) : bytes;
    }
}
