package app.stat;

import account.AccountCleaner;

/**
 * 登录结果统计
 */
public class LoginRecorder {

    /**
     * @param loginType 登录入口
     * @param success   是否成功
     * @param errorMsg  失败原因，成功时为 null
     */
    public static void record(int loginType, boolean success, String errorMsg) {
        AccountCleaner.notifyLoginResult(loginType, success, errorMsg);
    }
}
