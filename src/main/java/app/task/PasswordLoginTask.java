/*
 * Logs in with account name and password by passing a request with those two fields to execute.
 */
package app.task;

import com.brivivia.sdk.common.user.UserInfo;

import request.RequestBuilder;

/**
 * 账号密码登录
 */
public class PasswordLoginTask extends LoginTask {

    /**
     * 账号密码登录的命令号
     */
    public static final int CMD_LOGIN_BY_PASSWORD = 101;

    /**
     * Returns this task itself, filled in by execute.
     */
    public LoginTask login(String username, String password) {
        return execute(new RequestBuilder(CMD_LOGIN_BY_PASSWORD, UserInfo.class)
                .add("username", username)
                .add("pwd", password));
    }
}
