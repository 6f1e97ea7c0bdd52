/*
 * Plain holder for the outcome of a payment gateway task, with public fields and no constructor,
 * so whoever builds it sets each field.
 */
package app.model;

import app.constant.ResultStatus;

/**
 * 支付网关任务的结果：状态、编码、提示，以及网关返回的数据（resp_data 的 JSON）
 */
public class QueryResult {

    public ResultStatus status;
    public String code;
    public String message;
    public String data;

    @Override
    public String toString() {
        return "QueryResult{status=" + status + ", code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
