/*
 * Subclass of PayQueryPresenter with nothing changed, so its polling, limits and callbacks are
 * exactly those of the parent.
 */
package payquery;

import payment.PayQueryPresenter;

/**
 * 省钱卡支付后的结果查询：沿用 PayQueryPresenter 的查询（只有服务端答已支付才算成功）
 */
public class PayQueryImpl extends PayQueryPresenter {

    public PayQueryImpl(PayQueryCallback callback) {
        super(callback);
    }
}
