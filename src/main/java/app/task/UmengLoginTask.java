/*
 * Sends a one-tap login token and an app key to the server through execute.
 */
package app.task;

import com.brivivia.sdk.common.user.UserInfo;

import request.RequestBuilder;

/**
 * 运营商一键登录：把一键登录拿到的 token 交给服务端换取本机号码对应的账号
 */
public class UmengLoginTask extends LoginTask {

    /**
     * 一键登录的命令号
     */
    public static final int CMD_LOGIN_BY_UMENG = 104;

    /**
     * Returns this task itself after execute has stored the outcome.
     */
    public LoginTask login(String token, String umAppKey) {
        return execute(new RequestBuilder(CMD_LOGIN_BY_UMENG, UserInfo.class)
                .add("token", token)
                .add("umappkey", umAppKey));
    }
}
