package sender;

import app.request.RequestTask;
import http.ApiResponse;
import http.Response;
import protocol.FunCode;
import protocol.Request;
import request.RequestBuilder;

/**
 * 按接口协议发送一个功能码及其参数（在当前线程同步执行），结果包装为 Response
 */
public class RequestSender {

    private final RequestTask task;
    private final Request request;

    public RequestSender(RequestTask task, Request request) {
        this.task = task;
        this.request = request;
    }

    public Response send(FunCode funCode, String[] params) {
        // 任务已取消就不再发出
        if (task.isCancelled()) {
            return new Response(ApiResponse.error("请求已取消"));
        }
        RequestBuilder builder = request.type == null ? new RequestBuilder(funCode.cmd) : new RequestBuilder(funCode.cmd, request.type);
        if (params != null) {
            for (int i = 0; i < params.length && i < request.keys.length; i++) {
                builder.add(request.keys[i], params[i]);
            }
        }
        return new Response(builder.build());
    }
}
