package result;

import http.ApiResponse;
import response.ApiResult;

/**
 * 把总线事件参数还原为接口结果：第一个参数是 ApiResponse 时取其结果，
 * 为空时视为网络异常，其他对象视为成功返回的数据。
 */
public class ApiResultParser {

    public static final String NETWORK_ERROR = "网络异常，请稍后重试";

    public static ApiResult parse(Object... args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return new ApiResult(false, null, NETWORK_ERROR);
        }
        Object first = args[0];
        if (first instanceof ApiResult) {
            return (ApiResult) first;
        }
        if (first instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) first;
            return new ApiResult(response.isSuccess(), response.getData(), response.getMessage());
        }
        return new ApiResult(true, first, "");
    }
}
