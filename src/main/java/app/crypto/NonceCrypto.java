/*
 * Key strings are fetched from the native library once, at class load, for the current
 * environment. They are parsed into key objects on every call through gatewayPublicKey and
 * sdkPrivateKey. Both helpers turn a missing or malformed key into InvalidKeyException, so the
 * three public operations fail with one exception type for key problems.
 */
package app.crypto;

import android.util.Base64;

import com.torvovio.utils.NativeUtils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import config.AppConfig;
import logging.Logger;

/**
 * 国密方式（signType "2"）的密钥信封与签名：SM2 用网关公钥加密报文密钥，用本端私钥签名（SM3withSM2）、解密网关发来的密钥。
 * 密钥由 native 库给出（base64 的 PKCS8 / X509），库加载失败时为 null；SM2 由系统的安全提供者实现，没有提供者时抛出异常，不会发出未签名的请求。
 */
public class NonceCrypto {

    // 网关 SM2 公钥（base64）
    public static String publicKey;
    // 本端 SM2 私钥（base64）
    private static String privateKey;

    static {
        try {
            // The environment prefix selects which key pair the native library returns, so each
            // environment uses its own keys.
            privateKey = NativeUtils.getContent(AppConfig.environment + "_SDK_SM2_PRI_KEY");
            publicKey = NativeUtils.getContent(AppConfig.environment + "_GATE_WAY_SM2_PUB_KEY");
        } catch (Throwable e) {
            Logger.warn("SM2 密钥加载失败：" + e);
        }
    }

    /**
     * 用网关公钥加密报文密钥，返回 base64
     */
    public static String encryptNonce(String key) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("SM2");
        cipher.init(Cipher.ENCRYPT_MODE, gatewayPublicKey());
        // NO_WRAP keeps the base64 on one line, with no newline characters.
        return Base64.encodeToString(cipher.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * 用本端私钥对报文签名，返回 base64
     */
    public static String createSignature(String data) throws NoSuchAlgorithmException, InvalidKeyException,
            SignatureException {
        // SM3withSM2 hashes with SM3 and signs with SM2; if no installed provider supports the
        // name, getInstance throws NoSuchAlgorithmException.
        Signature signature = Signature.getInstance("SM3withSM2");
        signature.initSign(sdkPrivateKey());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * 用本端私钥解密网关发来的报文密钥（base64）
     */
    public static String decryptKey(String nonce) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("SM2");
        cipher.init(Cipher.DECRYPT_MODE, sdkPrivateKey());
        return new String(cipher.doFinal(Base64.decode(nonce, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    private static PublicKey gatewayPublicKey() throws NoSuchAlgorithmException, InvalidKeyException {
        // The null check turns a failed load into a clear InvalidKeyException instead of an error
        // from decoding null.
        if (publicKey == null) {
            throw new InvalidKeyException("SM2 公钥未加载");
        }
        try {
            // SM2 keys are elliptic-curve keys, so the EC key factory parses them; a bad encoding
            // is rethrown as InvalidKeyException to match the missing-key case.
            return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeyException(e);
        }
    }

    private static PrivateKey sdkPrivateKey() throws NoSuchAlgorithmException, InvalidKeyException {
        if (privateKey == null) {
            throw new InvalidKeyException("SM2 私钥未加载");
        }
        try {
            return KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeyException(e);
        }
    }
}
