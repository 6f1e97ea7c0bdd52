/*
 * Holds the session key captured by updateKey and decrypts AES strings with a given key, turning
 * empty input or any failure into an empty string.
 */
package util;

import android.text.TextUtils;

import app.crypto.AesCrypto;
import http.ApiCall;

/**
 * 商品详情里的二级密码是加密下发的：服务端用加密请求参数的会话密钥（ApiCall.secureKey，
 * 由登录 token 得出）加密，取详情时 updateKey 记下当时的密钥。未登录或解不开时得到空串，页面不显示二级密码。
 */
public class PasswordUtils {

    public static String key;

    public static void updateKey() {
        try {
            // Any failure to obtain the key leaves it null, and decode then returns "".
            key = ApiCall.secureKey();
        } catch (Exception e) {
            key = null;
        }
    }

    public static String decode(String data, String key) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return AesCrypto.decrypt(data, key);
        } catch (Exception e) {
            return "";
        }
    }
}
