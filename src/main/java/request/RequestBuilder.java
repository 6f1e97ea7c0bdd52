package request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import http.ApiCall;
import http.ApiRequest;
import http.ApiResponse;

/**
 * 单个命令的请求：new RequestBuilder(命令号, 返回类型).add(参数).build() 在当前线程执行
 */
public class RequestBuilder {

    public final ApiRequest request = new ApiRequest();
    public final ApiRequest.Command command;
    public final Map<Integer, Type> types = new HashMap<>();

    public RequestBuilder(int cmd) {
        command = request.command(cmd);
    }

    public RequestBuilder(int cmd, Type type) {
        this(cmd);
        types.put(cmd, type);
    }

    public RequestBuilder add(String key, Object value) {
        command.params.put(key, value);
        return this;
    }

    public ApiResponse build() {
        return new ApiCall(request, types).execute();
    }

    /**
     * 参数加密后发送
     */
    public ApiResponse buildSecure() {
        command.secure = true;
        return build();
    }
}
