/*
 * Callback that receives the response parameters once a payment finishes.
 */
package com.torvovio.api.listener;

import com.torvovio.api.dto.RespParams;

/**
 * 支付结果回调
 */
public interface PayResultListener {

    void onPayResult(RespParams respParams);
}
