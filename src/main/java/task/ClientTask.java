/*
 * Runs a pay client request as an AsyncTask: the execute params go to client.request on a
 * background thread, and the returned QueryResult, or one built from the caught error, goes to the
 * callback in onPostExecute on the main thread. A null callback drops the result.
 */
package task;

import android.os.AsyncTask;

import java.net.SocketTimeoutException;

import app.constant.ResultStatus;
import app.model.QueryResult;
import app.pay.gateway.AbstractPayClient;
import logging.Logger;
import support.TaskResultCallback;

/**
 * 在后台线程执行一次支付网关请求（下单或结果查询），结果在主线程交给回调。
 * 请求抛出的异常（含 native 库无法加载）作为失败结果返回，超时作为超时结果返回。
 */
public class ClientTask extends AsyncTask<String, Void, QueryResult> {

    private final AbstractPayClient client;
    private final TaskResultCallback callback;

    public ClientTask(AbstractPayClient client, TaskResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected QueryResult doInBackground(String... params) {
        try {
            return client.request(params);
        } catch (SocketTimeoutException e) {
            Logger.warn("支付网关请求超时：" + e.getMessage());
            return result(ResultStatus.TIMEOUT, e.getMessage());
        } catch (Exception | LinkageError e) {
            Logger.error("支付网关请求失败：%s", String.valueOf(e));
            return result(ResultStatus.FAIL, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(QueryResult queryResult) {
        if (callback != null) {
            callback.onQueryResult(queryResult);
        }
    }

    private static QueryResult result(ResultStatus status, String message) {
        QueryResult result = new QueryResult();
        result.status = status;
        result.code = status.getCode();
        // Falls back to the status's own text when the exception had no message.
        result.message = message == null ? status.getMessage() : message;
        return result;
    }
}
