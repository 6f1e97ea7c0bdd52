/*
 * Result of a payment attempt: a PayStatus and, on failure, an ErrorCode and message. toString
 * prints all three fields.
 */
package com.torvovio.api.dto;

import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;

/**
 * 支付结果：状态，失败时的错误码和原因
 */
public class RespParams {

    public PayStatus payStatus;
    public ErrorCode errorCode;
    public String errorMsg;

    @Override
    public String toString() {
        return "RespParams{payStatus=" + payStatus + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
