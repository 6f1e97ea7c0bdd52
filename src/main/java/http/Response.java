/*
 * Wraps an ApiResponse with the function code and request it came from. Success and per-command
 * results are read straight from the wrapped response, which must not be null.
 */
package http;

import protocol.FunCode;
import protocol.Request;

/**
 * 请求结果：接口返回（成功与否、按命令号解析好的数据），以及发起它的功能码和请求
 */
public class Response {

    public FunCode funCode = FunCode.UNKNOWN_FUNCODE;
    public Request request;
    public final ApiResponse apiResponse;

    public Response(ApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

    public boolean isSuccess() {
        return apiResponse.isSuccess();
    }

    public Object getResult(int cmd) {
        return apiResponse.getDataById(cmd);
    }
}
