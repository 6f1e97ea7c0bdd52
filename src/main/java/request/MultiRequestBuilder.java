package request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import http.ApiCall;
import http.ApiRequest;
import http.ApiResponse;

/**
 * 一次调用发送多个命令，结果用 ApiResponse.getDataById(命令号) 读取
 */
public class MultiRequestBuilder {

    public final ApiRequest request = new ApiRequest();
    public final Map<Integer, Type> types = new HashMap<>();

    public MultiRequestBuilder addRequest(int cmd, Type type) {
        request.command(cmd);
        types.put(cmd, type);
        return this;
    }

    public MultiRequestBuilder addParam(int cmd, String key, Object value) {
        request.command(cmd).params.put(key, value);
        return this;
    }

    public ApiResponse build() {
        return new ApiCall(request, types).execute();
    }
}
