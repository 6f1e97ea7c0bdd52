/*
 * Outcome states of a payment, with no data attached to them.
 */
package com.torvovio.api.enums;

/**
 * 支付状态
 */
public enum PayStatus {
    SUCCESS,
    CANCEL,
    FAIL,
    UNKNOWN
}
