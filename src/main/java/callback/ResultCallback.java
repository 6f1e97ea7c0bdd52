/*
 * Single-method callback that receives the Response of one request.
 */
package callback;

import http.Response;

/**
 * 请求结果回调（主线程）
 */
public interface ResultCallback {

    void onResult(Response response);
}
