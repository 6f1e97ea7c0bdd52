/*
 * Result holder that ApiCall fills in place; code 0 means success, and error() uses -1 with the
 * given message.
 */
package http;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次接口调用的结果：成功与否、提示信息，以及按命令号解析好的数据。
 */
public class ApiResponse {

    public int code;
    public String message;
    /**
     * 第一个命令的数据
     */
    public Object data;
    /**
     * 命令号 -> 该命令的数据
     */
    public final Map<Integer, Object> dataById = new HashMap<>();

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ApiResponse error(String message) {
        return new ApiResponse(-1, message);
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    /**
     * Returns null both for unknown commands and for commands whose data was absent or had no
     * registered type.
     */
    public Object getDataById(int cmd) {
        return dataById.get(cmd);
    }
}
