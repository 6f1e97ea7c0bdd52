/*
 * Gathers user helpers: static lookups of login state, VIP level, payment switches and the H5 base
 * URL, plus a singleton that forwards payment results to the current PayResultListener. success,
 * fail and unknown each build a RespParams with the matching PayStatus and call the listener; with
 * no listener set they do nothing, and reset clears it.
 */
package user;

import android.content.Intent;

import com.brivivia.sdk.common.core.SDKActions;
import com.google.gson.Gson;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.api.listener.PayResultListener;

import java.net.URI;

import account.UserSession;
import broadcast.BroadcastSender;
import config.AppConfig;

/**
 * 用户相关的公共入口：登录状态、会员等级、H5 页面根地址、支付方式开关
 */
public class UserManager {

    /**
     * 支付 SDK 的结果出口（单例）：支付页面把结果交给它，它转给发起支付时设置的监听器
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, as a static final field.
         */
        public static final UserManager instance = new UserManager();

        private SingletonHolder() {
        }
    }

    /**
     * 本次支付的结果监听器，PayApi.setPayResultListener 设置
     */
    public PayResultListener payResultListener;

    /**
     * SDK 初始化失败时清掉本次支付的监听器
     */
    public void reset() {
        payResultListener = null;
    }

    public void success() {
        // A success carries no error code and no message.
        notifyResult(PayStatus.SUCCESS, null, null);
    }

    public void fail(ErrorCode errorCode, String errorMsg) {
        notifyResult(PayStatus.FAIL, errorCode, errorMsg);
    }

    public void unknown(String message) {
        // Unknown passes its text in errorMsg with no error code.
        notifyResult(PayStatus.UNKNOWN, null, message);
    }

    private void notifyResult(PayStatus status, ErrorCode errorCode, String errorMsg) {
        if (payResultListener == null) {
            return;
        }
        RespParams respParams = new RespParams();
        respParams.payStatus = status;
        respParams.errorCode = errorCode;
        respParams.errorMsg = errorMsg;
        payResultListener.onPayResult(respParams);
    }

    /**
     * H5 页面所在的服务根地址，形如 "http://127.0.0.1:8866/?"（由接口地址取协议和主机）
     */
    public static String getBaseUrl() {
        String apiUrl = AppConfig.getApiUrl();
        try {
            URI uri = URI.create(apiUrl);
            // Keeps only scheme and authority, dropping any path and query, then appends "/?".
            return uri.getScheme() + "://" + uri.getRawAuthority() + "/?";
        } catch (Exception e) {
            return apiUrl;
        }
    }

    public static boolean isLogin() {
        return UserSession.isLogin();
    }

    public static int getVipGrade() {
        return UserSession.getVipLevel();
    }

    /**
     * 用户信息有变化，通知各页面重新读取
     */
    public static void refresh() {
        BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
    }

    public static boolean isAlipayEnabled() {
        // Any switch value other than exactly 1 counts as off.
        return AppConfig.alipaySwitch == 1;
    }

    public static boolean isWechatPayEnabled() {
        return AppConfig.wechatPaySwitch == 1;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Builds a new Gson per call; null or empty JSON gives null and malformed JSON throws.
        return new Gson().fromJson(json, clazz);
    }
}
