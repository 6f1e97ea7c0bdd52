/*
 * Logs in with a stored token plus account name and user id, and can tell whether a failure is
 * worth retrying.
 */
package app.task;

import com.brivivia.sdk.common.user.UserInfo;

import request.RequestBuilder;

/**
 * 用保存的 token 登录（游戏 SDK 带来的账号、自动登录）
 */
public class TokenLoginTask extends LoginTask {

    /**
     * token 登录的命令号
     */
    public static final int CMD_LOGIN_BY_TOKEN = 103;

    public LoginTask login(String username, String token, String userId) {
        return execute(new RequestBuilder(CMD_LOGIN_BY_TOKEN, UserInfo.class)
                .add("username", username)
                .add("token", token)
                .add("userid", userId));
    }

    /**
     * 只有网络不通造成的失败值得重试；token 失效等服务端拒绝的失败重试也不会成功
     */
    public boolean isRetryable() {
        // A failure with code -1 gives true. A failure with any other code, or any success, gives
        // false.
        return !success && code == -1;
    }
}
