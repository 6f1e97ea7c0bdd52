/*
 * Reuses the PayQueryPresenter query flow and only renames its failure callback: callers implement
 * onQueryFailed, and the default onPayFailed forwards the error text to it.
 */
package c7;

import payment.PayQueryPresenter;

/**
 * 购买交易市场角色后的支付结果查询。查询过程同 PayQueryPresenter，失败回调叫 onQueryFailed
 */
public class PayResultQuery extends PayQueryPresenter {

    public interface QueryCallback extends PayQueryPresenter.PayQueryCallback {
        void onQueryFailed(String statusDetail);

        @Override
        default void onPayFailed(String errorMsg) {
            onQueryFailed(errorMsg);
        }
    }

    public PayResultQuery(QueryCallback callback) {
        super(callback);
    }
}
