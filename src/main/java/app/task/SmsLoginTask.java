/*
 * Logs in with phone number and SMS code by passing a two-field request to execute.
 */
package app.task;

import com.brivivia.sdk.common.user.UserInfo;

import request.RequestBuilder;

/**
 * 手机号 + 短信验证码登录（未注册的手机号由服务端注册）
 */
public class SmsLoginTask extends LoginTask {

    /**
     * 短信验证码登录的命令号
     */
    public static final int CMD_LOGIN_BY_SMS = 102;

    /**
     * Returns this task itself, filled in by execute.
     */
    public LoginTask login(String phone, String smsCode) {
        return execute(new RequestBuilder(CMD_LOGIN_BY_SMS, UserInfo.class)
                .add("phone", phone)
                .add("smscode", smsCode));
    }
}
