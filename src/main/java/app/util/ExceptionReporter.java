/*
 * Sends a description of a caught exception to a remote exception endpoint on a new background
 * thread, so the caller never waits for the network. The exception type, stack trace and extra
 * text are packed into a JSON string, wrapped in a request envelope with device and timestamp
 * fields, then signed and encrypted according to AppConfig.cryptoMode. The encrypted body is
 * posted up to AppConfig.retryCount times until the decrypted reply carries resp_code SUCCESS;
 * failures are only logged, never rethrown.
 */
package app.util;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.torvovio.utils.NativeUtils;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.AesCrypto;
import app.crypto.NonceCrypto;
import app.crypto.RsaCrypto;
import app.crypto.SignCrypto;
import app.http.HttpClient;
import app.http.HttpResponse;
import logging.Logger;
import config.AppConfig;
import app.constant.ErrorType;

public class ExceptionReporter {

    /**
     * Pauses the calling thread for the given milliseconds; an interrupt ends the pause early and
     * is only logged, so a retry loop simply carries on.
     */
    public static void sleep(int mm) {
        try {
            Thread.sleep(mm);
        } catch (InterruptedException e) {
            Logger.warn("延迟时间方法异常");
        }
    }

    /**
     * Returns as soon as the thread starts. errorType must not be null because its value is read
     * first, while a null exception or empty otherInfo just leaves that field out.
     */
    public static void reportException(final String orderNo, final ErrorType errorType, final Exception exception, final String otherInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject exceptionInfo = new JSONObject();
                try {
                    exceptionInfo.put("exceptionType", errorType.getValue());
                    if (exception != null) {
                        exceptionInfo.put("exceptionInfo", Log.getStackTraceString(exception));
                    }
                    if (!StringUtils2.isEmpty(otherInfo)) {
                        exceptionInfo.put("otherInfo", otherInfo);
                    }
                } catch (JSONException e) {
                    // A JSONException here only prints the trace; any fields put before it are
                    // still sent.
                    e.printStackTrace();
                }
                Logger.verbose("exceptionInfo:%s", exceptionInfo.toString());

                // The inner JSON is sent as a string value inside the envelope, so it is escaped
                // again rather than nested as an object.
                String bizContent = exceptionInfo.toString();
                String out_trade_no = orderNo;
                Logger.info("支付结果查询请求订单号:%s", out_trade_no);

                //构造请求参数
                String version = "1.0.0";
                String plugin_version = "1.0.2";
                int attempt = 0;

                JSONObject p = new JSONObject();
                try {
                    p.put("pluginVersion", plugin_version);
                    Date date = new Date();
                    // The timestamp is fourteen digits, year down to second, in the device's
                    // default time zone.
                    SimpleDateFormat dt = new SimpleDateFormat("yyyyMMddHHmmss");
                    p.put("timestamp", dt.format(date));
                    p.put("OSType", "Android");
                    p.put("method", "trade.app.exception");
                    p.put("deviceName", Build.MANUFACTURER + "|" + Build.MODEL);
                    p.put("deviceInfo", Build.VERSION.RELEASE);
                    p.put("exceptionInfo", bizContent);
                    p.put("orderNo", out_trade_no);
                    p.put("version", version);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error("异常信息上报错误：%s", e.getMessage());
                }
                Logger.info("支付结果查询请求参数:%s", p.toString());

                // In mode "1" the per-request key comes from AesCrypto, in mode "2" from
                // SignCrypto; with any other mode no key, headers or encryption are produced.
                String nonceStr = "";
                if ("1".equals(AppConfig.cryptoMode)) {
                    nonceStr = AesCrypto.getKey();
                } else if ("2".equals(AppConfig.cryptoMode)) {
                    nonceStr = SignCrypto.getKey();
                }

                byte[] encryptedKey = null;
                byte[] signBytes = null;
                Map<String, String> requestHeaders = new HashMap<>();
                try {
                    if ("1".equals(AppConfig.cryptoMode)) {
                        // Mode "1": the key is RSA-encrypted and the envelope RSA-signed, and both
                        // go into headers as single-line Base64 (NO_WRAP), since a line break is
                        // not allowed in a header value.
                        encryptedKey = RsaCrypto.encrypt(nonceStr.getBytes(), false);
                        signBytes = RsaCrypto.sign(p.toString().getBytes(Charset.defaultCharset()), false);
                        String encryptedKeyBase64 = new String(Base64.encodeToString(encryptedKey, Base64.NO_WRAP));
                        String signBase64 = new String(Base64.encodeToString(signBytes, Base64.NO_WRAP));


                        requestHeaders.put("nonceStr", encryptedKeyBase64);
                        requestHeaders.put("signature", signBase64);
                    } else if ("2".equals(AppConfig.cryptoMode)) {

                        // Mode "2" leaves both the encrypted key and the signature to NonceCrypto,
                        // which returns them as strings.
                        String encryptionNonce = NonceCrypto.encryptNonce(nonceStr);
                        String sign = NonceCrypto.createSignature(p.toString());
                        requestHeaders.put("nonceStr", encryptionNonce);
                        requestHeaders.put("signature", sign);
                    }

                } catch (Exception e) {
                    // A failure here can leave the headers partly or wholly unset, but the send
                    // still goes ahead.
                    e.printStackTrace();
                    Logger.error("异常信息上报错误：%s", e.getMessage());
                }

                String encryptBizContent = "";
                try {
                    if ("1".equals(AppConfig.cryptoMode)) {
                        // The whole envelope, not just the inner exception JSON, becomes the body;
                        // mode "1" encrypts it with the same key that went, RSA-encrypted, into
                        // the nonceStr header.
                        encryptBizContent = AesCrypto.encrypt(p.toString(), new String(nonceStr.getBytes()));
                    } else if ("2".equals(AppConfig.cryptoMode)) {
                        encryptBizContent = SignCrypto.encrypt(nonceStr, p.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("异常信息上报错误：%s", e.getMessage());
                }

                //失败时按配置的次数重试
                HttpResponse httpResponse = null;
                // Each pass posts once; a non-zero code, missing body, blank reply or non-SUCCESS
                // code waits 500 ms and tries again. With retryCount 3 and every reply a
                // non-SUCCESS code, three posts go out and about 1.5 s is spent sleeping; with
                // retryCount 0 nothing is sent.
                for (attempt = 0; attempt < AppConfig.retryCount; attempt++) {
                    int mode = NativeUtils.MODE;
                    String url = "";
                    Logger.info("当前环境:%s", AppConfig.environment);

                    // The URL is looked up on each attempt from NativeUtils by the environment
                    // name plus a fixed suffix, so environment X reads the key
                    // X_SERVER_EXCEPTION_URL.
                    url = NativeUtils.getContent(AppConfig.environment + "_SERVER_EXCEPTION_URL");

                    httpResponse = HttpClient.post(url, requestHeaders, encryptBizContent);
                    Logger.info("支付结果查询接口返回结果:%s", httpResponse.body == null ? "" : new String(httpResponse.body));
                    Logger.info("支付结果查询接口返回结果:%s", httpResponse.body == null ? "" : new String(httpResponse.body));

                    // Only code 0 goes on to body handling.
                    if (httpResponse.code != 0) {
                        sleep(500);
                        continue;
                    }

                    if (httpResponse.body == null) {
                        sleep(500);
                        continue;
                    }
                    String respBody = new String(httpResponse.body);
                    //对网关响应的正文进行解密
                    String resp = "";
                    // The reply carries its own key in the nonceStr header; without that header
                    // the body is taken as plain text.
                    String nonce = httpResponse.headers.get("nonceStr");
                    if (!StringUtils2.isBlank(nonce)) {
                        try {
                            if ("1".equals(AppConfig.cryptoMode)) {
                                byte[] respnonceBytes = nonce.getBytes();
                                // Mode "1": the header is Base64, RSA-decrypted with the app's
                                // private key and PKCS#1 padding to give the AES key string for
                                // the body.
                                byte[] decrypted = Base64.decode(respnonceBytes, Base64.NO_WRAP);
                                Cipher cipher3 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                                cipher3.init(Cipher.DECRYPT_MODE, RsaCrypto.privateKey);
                                decrypted = cipher3.doFinal(decrypted);
                                String key = new String(decrypted);
                                resp = AesCrypto.decrypt(respBody, key);
                                Logger.debug("支付网关响应报文：" + resp);
                            } else if ("2".equals(AppConfig.cryptoMode)) {
                                String decryptKey = NonceCrypto.decryptKey(nonce);
                                resp = SignCrypto.decrypt(decryptKey, respBody);
                                Logger.debug("支付网关响应报文：" + resp);
                            }
                        } catch (Exception e) {
                            // If decryption fails the raw body is used, so a plaintext reply can
                            // still be parsed below.
                            resp = respBody;
                            Logger.debug("解密失败：" + resp);
                            Logger.debug("异常信息：" + e.getMessage());
                        }

                    } else {
                        resp = respBody;
                    }
                    if (StringUtils2.isBlank(resp)) {
                        sleep(500);
                        continue;
                    }
                    String bizCode = "";
                    String errorMsg = "";
                    try {
                        // The reply must be a JSON object with both resp_code and resp_msg; if
                        // either is missing, getString throws and this pass ends without the 500
                        // ms pause.
                        JSONObject jsonObject = new JSONObject(resp);
                        bizCode = jsonObject.getString("resp_code");
                        errorMsg = jsonObject.getString("resp_msg");
                        // Only SUCCESS ends the thread early; every other outcome falls through to
                        // the next attempt.
                        if ("SUCCESS".equals(bizCode)) {
                            Logger.verbose("异常信息上报成功：%s", bizContent);
                            return;
                        } else {
                            sleep(500);
                            Logger.debug("异常报送结果，服务器出现异常，bizCode:" + bizCode + "，errorMsg:" + errorMsg );
                            continue;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.error("异常信息上报错误：%s", e.getMessage());
                    }
                }
            }
        }).start();
    }
}
