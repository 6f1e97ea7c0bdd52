/*
 * Holds the trade_status code meaning paid, so callers compare gateway results against getCode.
 */
package app.constant;

/**
 * 支付网关查询结果中的交易状态（trade_status）
 */
public enum TradeStatus {

    /**
     * 已支付
     */
    SUCCESS("SUCCESS");

    private final String code;

    TradeStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
