/*
 * Sends server-supplied content back on command 90103 and records only whether the call succeeded.
 */
package api;

import http.ApiResponse;
import request.RequestBuilder;

/**
 * 把服务端下发的校验 / 上报内容原样提交，结果只分成功与否。request 是同步的，在后台线程调用
 */
public class LoginCheckResult {

    /**
     * 校验上报的命令号
     */
    public static final int CMD_CHECK = 90103;

    private boolean success;

    /**
     * Each call overwrites success, and before any call isSuccess returns false.
     */
    public LoginCheckResult request(String content) {
        ApiResponse response = new RequestBuilder(CMD_CHECK).add("content", content).build();
        success = response.isSuccess();
        return this;
    }

    public boolean isSuccess() {
        return success;
    }
}
