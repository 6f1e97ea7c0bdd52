/*
 * Lists payment error kinds, each carrying the string code used when the error is reported;
 * getValue returns that code, not the constant name.
 */
package app.constant;

/**
 * 支付异常上报的异常类型
 */
public enum ErrorType {

    EncryptedException("ENCRYPTED_EXCEPTION"),
    SignCheckException("SIGN_CHECK_EXCEPTION"),
    NotSupportTransType("NOT_SUPPORT_TRANS_TYPE"),
    ActivityNotFound("ACTIVITY_NOT_FOUND"),
    JSONException("JSON_EXCEPTION");

    private final String value;

    ErrorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
