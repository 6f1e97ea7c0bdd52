/*
 * Singleton entry point that only hands out new ApiRequest.Builder instances. request(cmd) presets
 * the command, and getClient returns the same instance.
 */
package client;

import http.ApiRequest;

/**
 * 接口请求的入口
 */
public class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static ApiRequest.Builder newRequest() {
        return new ApiRequest.Builder();
    }

    public ApiClient getClient() {
        return this;
    }

    public ApiRequest.Builder request(int cmd) {
        return new ApiRequest.Builder().request(cmd);
    }
}
