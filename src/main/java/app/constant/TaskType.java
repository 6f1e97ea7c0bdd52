/*
 * Distinguishes the two payment gateway task kinds: querying a result and placing an order.
 */
package app.constant;

/**
 * 支付网关任务类型：支付结果查询、下单
 */
public enum TaskType {
    QUERY_RESULT,
    ORDER
}
