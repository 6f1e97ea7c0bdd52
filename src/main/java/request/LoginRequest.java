/*
 * Sends the register command synchronously and copies success, the UserInfo data and the message
 * into public fields that the getters return. Until execute runs, these fields are false and null.
 */
package request;

import com.brivivia.sdk.common.user.UserInfo;

import http.ApiResponse;

/**
 * 账号注册并登录：账号、密码（可带手机号和短信验证码），成功时返回登录的用户。
 * 在当前线程执行。
 */
public class LoginRequest {

    /**
     * 账号注册的命令号
     */
    public static final int CMD_REGISTER = 105;

    public boolean success;
    public UserInfo data;
    public String errorMsg;

    public LoginRequest execute(String username, String password, String phone, String smsCode) {
        ApiResponse response = new RequestBuilder(CMD_REGISTER, UserInfo.class)
                .add("username", username)
                .add("pwd", password)
                .add("phone", phone)
                .add("smscode", smsCode)
                .build();
        success = response.isSuccess();
        // Data that is not a UserInfo is stored as null, even when the request succeeded.
        data = response.getData() instanceof UserInfo ? (UserInfo) response.getData() : null;
        errorMsg = response.getMessage();
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public UserInfo getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
