/*
 * True only when a user is logged in and the session's account type equals
 * UserInfo.LOGIN_TYPE_PHONE.
 */
package login;

import com.brivivia.sdk.common.user.UserInfo;

import account.UserSession;

/**
 * 手机号登录状态：当前登录的账号是否为手机号注册 / 登录的账号
 */
public class PhoneLoginStore {

    public static boolean isPhoneRegistered() {
        return UserSession.isLogin() && UserSession.getAccountType() == UserInfo.LOGIN_TYPE_PHONE;
    }
}
