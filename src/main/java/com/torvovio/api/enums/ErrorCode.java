package com.torvovio.api.enums;

/**
 * 支付失败的错误码
 */
public enum ErrorCode {
    /**
     * 交易结果查询超时
     */
    E000,
    /**
     * 未安装支付客户端
     */
    E001,
    /**
     * 不支持的交易方式
     */
    E002,
    /**
     * 重复请求（支付宝 5000）
     */
    E003,
    /**
     * 其他错误
     */
    E999
}
