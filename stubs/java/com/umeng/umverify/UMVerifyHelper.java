// Stand-in for Umeng one-tap login (com.umeng.umverify), which no registry serves: no carrier is reachable, so the environment check fails and every token request answers a failure, and the app falls back to its own SMS/password login. No auth page is ever shown, so page settings are accepted and not kept.
package com.umeng.umverify;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {

    private static final String TAG = "UMVerifyHelper";
    // 一键登录不可用（不是成功 600000，也不是用户取消 700000）
    private static final String CODE_UNAVAILABLE = "600001";
    private static final String MSG_UNAVAILABLE = "一键登录不可用";

    private final UMTokenResultListener tokenListener;

    private UMVerifyHelper(UMTokenResultListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    /**
     * 环境检查：没有可用的运营商认证，检查不通过
     */
    public void checkEnvAvailable(int type) {
        Log.i(TAG, "checkEnvAvailable " + type + ": " + MSG_UNAVAILABLE);
    }

    /**
     * 取号：总是以失败回调，结果 JSON 带 code 和 msg
     */
    public void getLoginToken(Context context, int timeout) {
        Log.i(TAG, "getLoginToken: " + MSG_UNAVAILABLE);
        if (tokenListener != null) {
            tokenListener.onTokenFailed(failureJson());
        }
    }

    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        if (listener != null) {
            listener.onTokenFailed(MSG_UNAVAILABLE, CODE_UNAVAILABLE);
        }
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private static String failureJson() {
        JsonObject json = new JsonObject();
        json.addProperty("code", CODE_UNAVAILABLE);
        json.addProperty("msg", MSG_UNAVAILABLE);
        return json.toString();
    }
}
