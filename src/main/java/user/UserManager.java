package user;

import android.content.Intent;

import com.brivivia.sdk.common.core.SDKActions;
import com.google.gson.Gson;

import java.net.URI;

import account.UserSession;
import broadcast.BroadcastSender;
import config.AppConfig;

/**
 * 用户相关的公共入口：登录状态、会员等级、H5 页面根地址、支付方式开关
 */
public class UserManager {

    /**
     * H5 页面所在的服务根地址，形如 "http://127.0.0.1:8866/?"（由接口地址取协议和主机）
     */
    public static String getBaseUrl() {
        String apiUrl = AppConfig.getApiUrl();
        try {
            URI uri = URI.create(apiUrl);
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
        return AppConfig.alipaySwitch == 1;
    }

    public static boolean isWechatPayEnabled() {
        return AppConfig.wechatPaySwitch == 1;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
