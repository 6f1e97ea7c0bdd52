/*
 * Pairs each payment gateway task outcome with its result code and a default message, read through
 * getCode and getMessage.
 */
package app.constant;

/**
 * 支付网关任务的结果状态，带结果编码和默认提示
 */
public enum ResultStatus {

    SUCCESS("SUCCESS", "请求成功"),
    FAIL("FAIL", "请求失败"),
    UNKNOWN("UNKNOWN", "结果未知"),
    TIMEOUT("TIMEOUT", "请求超时");

    private final String code;
    private final String message;

    ResultStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
