/*
 * Runs one login request on the calling thread and keeps its outcome in public fields. Subclasses
 * build the RequestBuilder and pass it to execute.
 */
package app.task;

import com.brivivia.sdk.common.user.UserInfo;

import http.ApiResponse;
import request.RequestBuilder;

/**
 * 一次登录请求：在当前线程执行，结果为成功与否、登录的用户和失败原因。
 * 各登录方式的子类只给出命令号和参数。
 */
public class LoginTask {

    public boolean success;
    public UserInfo userInfo;
    public String errorMessage;
    /**
     * 接口返回码，-1 表示网络不通
     */
    public int code;

    /**
     * 执行请求并记下结果，返回自身
     */
    public LoginTask execute(RequestBuilder builder) {
        ApiResponse response = builder.build();
        // The code is kept on both outcomes; TokenLoginTask reads it to decide on retries.
        code = response.getCode();
        success = response.isSuccess();
        // Set only when the call succeeds and the data really is a UserInfo; otherwise null.
        userInfo = success && response.getData() instanceof UserInfo ? (UserInfo) response.getData() : null;
        // Null on success; the server message on failure.
        errorMessage = success ? null : response.getMessage();
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
