package app.http;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP 请求结果：code 为 0 表示请求完成，statusCode 为 HTTP 状态码
 */
public class HttpResponse {

    public int code;
    public int statusCode;
    public byte[] body;
    public Map<String, String> headers = new HashMap<>();
    public Exception error;
}
