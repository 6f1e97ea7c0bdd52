/*
 * Shared request plumbing for the gateway clients: it builds the common JSON fields, produces the
 * nonceStr and signature form fields, encrypts the body, decrypts the reply and wraps outcomes in
 * QueryResult. Every crypto step branches on AppConfig.signType, where "1" selects the RSA with
 * AES path and "2" the NonceCrypto and SignCrypto path. A subclass passes one session key to both
 * buildSignedParams and signData, so the gateway can recover it from nonceStr. Any other signType
 * yields empty fields and an empty body.
 */
package app.pay.gateway;

import app.util.ExceptionReporter;
import app.util.StringUtils2;

import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.AesCrypto;
import app.crypto.NonceCrypto;
import app.crypto.RsaCrypto;
import app.crypto.SignCrypto;
import app.http.HttpResponse;
import logging.Logger;
import config.AppConfig;
import app.constant.ErrorType;
import app.constant.ResultStatus;
import app.constant.TaskType;
import app.model.QueryResult;

/**
 * 支付网关客户端抽象类
 */
public abstract class AbstractPayClient implements PayClient {

    public AbstractPayClient(final TaskType taskType) {
    }

    /**
     * 解密网关响应报文
     *
     * @param postResults 网关响应
     * @return 解密后的报文
     */
    public String decryptResponse(HttpResponse postResults) {
        // A null body gives an empty string, which callers treat as failure. A missing nonceStr
        // header means the body is already plaintext, so it is returned as is.
        byte[] rs = postResults.body;
        if (rs == null) {
            return "";
        }
        String decryptResponseStr = new String(rs);
        String nonceStr = postResults.headers.get("nonceStr");
        if (StringUtils2.isBlank(nonceStr)) {
            return decryptResponseStr;
        }

        // Stays empty when signType is neither "1" nor "2", so such responses also come back
        // blank.
        String decryptPosResutls = "";
        try {
            if ("1".equals(AppConfig.signType)) {
                //解密noncestr(使用私钥解密)
                byte[] nonceBytes = nonceStr.getBytes();
                PrivateKey privateKey = RsaCrypto.privateKey;
                // The header carries the session key RSA-encrypted and Base64-encoded without line
                // breaks, matching how buildSignedParams sends it. PKCS#1 decryption with the
                // client private key yields the AES key text.
                byte[] encryptedKeyBytes = Base64.decode(nonceBytes, Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, RsaCrypto.privateKey);
                String aesKey = new String(cipher.doFinal(encryptedKeyBytes));
                //解密数据
                decryptPosResutls = AesCrypto.decrypt(decryptResponseStr, aesKey);
                Logger.info("支付网关响应报文：" + decryptPosResutls);
            } else if ("2".equals(AppConfig.signType)) {
                String aesKey = NonceCrypto.decryptKey(nonceStr);
                //解密data
                decryptPosResutls = SignCrypto.decrypt(aesKey, decryptResponseStr);
                Logger.info("支付网关响应报文：" + decryptPosResutls);
            }
        } catch (Exception e) {
            Logger.info("解密失败：" + decryptResponseStr);
            Logger.info("异常信息：" + e.getMessage());
            ExceptionReporter.reportException("orderNo", ErrorType.EncryptedException, e, "解密失败");
            // Any decryption failure is reported and the raw body is returned instead, so
            // ciphertext and plaintext look alike here. Callers rely on later checks such as
            // signature verification or JSON parsing.
            decryptPosResutls = decryptResponseStr;
        }
        return decryptPosResutls;
    }

    /**
     * 创建签名参数
     *
     * @param reqJSON 请求参数
     * @param sKey    加密密钥
     * @return 签名参数
     * @throws IOException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     */
    public Map<String, String> buildSignedParams(final JSONObject reqJSON, String sKey) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, SignatureException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 表单参数
        Map<String, String> param = new HashMap();
        // The signature covers the plaintext request JSON in the platform default charset, not the
        // encrypted body produced by signData. sKey must be non-null on this path.
        if ("1".equals(AppConfig.signType)) {
            byte[] encryptedKeyBytes = RsaCrypto.encrypt(sKey.getBytes(), false);
            byte[] signature = RsaCrypto.sign(reqJSON.toString().getBytes(Charset.defaultCharset()), false);

            //设置nonceStr参数
            param.put("nonceStr", Base64.encodeToString(encryptedKeyBytes, Base64.NO_WRAP));
            //签名
            param.put("signature", Base64.encodeToString(signature, Base64.NO_WRAP));

        } else if ("2".equals(AppConfig.signType)) {

            // 设置公钥密文
            param.put("nonceStr", NonceCrypto.encryptNonce(sKey));

            param.put("signature", NonceCrypto.createSignature(reqJSON.toString()));
        }

        // For an unrecognised signType the map is empty, so neither nonceStr nor signature is
        // sent.
        return param;
    }

    /**
     * 构建基础参数
     *
     * @return 基础参数
     * @throws JSONException
     */
    public JSONObject buildBaseParams() throws JSONException {
        JSONObject params = new JSONObject();
        // These fields are the same for every subclass; subclasses add their own fields to the
        // returned object.
        params.put("pluginVersion", "1.0.2");
        Date dt = new Date();
        // 时间格式
        SimpleDateFormat sdfDateTime = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        // Fourteen digits in the device's default time zone, taken from a fresh formatter on each
        // call.
        params.put("timestamp", sdfDateTime.format(dt));

        params.put("OSType", "Android");
        params.put("method", "trade.app.pluginquery");

        // Manufacturer and model joined by a vertical bar.
        params.put("deviceName", Build.MANUFACTURER + "|" + Build.MODEL);

        params.put("deviceInfo", Build.VERSION.RELEASE);
        return params;
    }

    /**
     * 返回错误信息
     *
     * @return 错误信息
     */
    public QueryResult failResult(String message) {
        // A null or blank message falls back to the generic FAIL text; the code always comes from
        // FAIL.
        if (StringUtils2.isBlank(message)) {
            message = ResultStatus.FAIL.getMessage();
        }
        return buildResult(ResultStatus.FAIL, ResultStatus.FAIL.getCode(), message, null);
    }

    /**
     * 构建查询结果
     *
     * @param status  查询结果状态
     * @param code    查询结果编码
     * @param message 查询结果消息
     * @param data    查询结果数据
     * @return 查询结果参数
     */
    public final QueryResult buildResult(ResultStatus status, String code, String message, String data) {
        QueryResult result = new QueryResult();
        result.status = status;
        result.code = code;
        result.message = message;
        result.data = data;
        return result;
    }

    /**
     * 延迟发起线程休眠
     */
    public void sleepQuietly(int timeMillis) {
        try {
            // An interruption ends the wait early and is only logged, so retry loops carry on as
            // if the full delay had passed.
            Thread.sleep(timeMillis);
        } catch (InterruptedException exp) {
            Logger.warn("延迟时间方法异常");
        }
    }

    /**
     * 加密
     *
     * @param dataJSON 待加密数据
     * @param key      加密密钥
     * @return 加密结果密文
     */
    public String signData(final JSONObject dataJSON, String key) {

        // Type "1" passes the JSON first and the key second, type "2" the reverse. The key must be
        // the same session key that was given to buildSignedParams.
        if ("1".equals(AppConfig.signType)) {
            key.getBytes();
            return AesCrypto.encrypt(dataJSON.toString(), key);
        } else if ("2".equals(AppConfig.signType)) {
            return SignCrypto.encrypt(key, dataJSON.toString());
        } else {
            return "";
        }

    }
}
