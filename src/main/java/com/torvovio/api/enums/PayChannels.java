/*
 * Payment channels, each carrying the string code that getCode returns.
 */
package com.torvovio.api.enums;

/**
 * 支付渠道：微信、支付宝
 */
public enum PayChannels {

    WX("WX"),
    ALI("ALI");

    private final String code;

    PayChannels(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
