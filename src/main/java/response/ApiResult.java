package response;

/**
 * 总线事件里携带的接口结果
 */
public class ApiResult {

    public final boolean success;
    public final Object data;
    public final String message;

    public ApiResult(boolean success, Object data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
