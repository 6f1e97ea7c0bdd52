/*
 * Resets the login password with phone, SMS code and new password in one blocking request and
 * returns a ResetResult.
 */
package app.task;

import app.result.ResetResult;
import http.ApiResponse;
import request.RequestBuilder;

/**
 * 用手机号和短信验证码重置登录密码，在当前线程执行
 */
public class ResetPasswordTask {

    /**
     * 重置密码的命令号
     */
    public static final int CMD_RESET_PASSWORD = 107;

    public ResetResult resetPassword(String phone, String smsCode, String newPwd) {
        ApiResponse response = new RequestBuilder(CMD_RESET_PASSWORD)
                .add("phone", phone)
                .add("smscode", smsCode)
                .add("newpwd", newPwd)
                .build();
        // The server message is kept whether or not the call succeeded.
        return new ResetResult(response.isSuccess(), response.getMessage());
    }
}
