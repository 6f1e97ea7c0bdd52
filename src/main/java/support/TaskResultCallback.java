/*
 * Receives one gateway request's QueryResult on the main thread.
 */
package support;

import app.model.QueryResult;

/**
 * 支付网关任务在主线程回调结果
 */
public interface TaskResultCallback {

    void onQueryResult(QueryResult queryResult);
}
