package com.brivivia.sdk.common.entity;

/**
 * 支付成功后的下载提示信息
 */
public class DownloadAppTipInfo {
}
