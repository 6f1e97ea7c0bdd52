/*
 * Maps each payment channel to a fixed two-digit string code, read through getCode.
 */
package app.pay.type;

/**
 * 聚合支付的渠道类型及其渠道编码
 */
public enum ChannelType {

    UPMP("11"),
    BAIDU_PAY("20"),
    QQ_PAY("25");

    private final String code;

    ChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
