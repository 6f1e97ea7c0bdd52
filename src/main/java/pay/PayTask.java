/*
 * Polls for payment results exactly as PayQueryPresenter does, but callers receive failures
 * through onQueryError.
 */
package pay;

import payment.PayQueryPresenter;

/**
 * 赎回小号付款后的支付结果查询。查询过程同 PayQueryPresenter，失败回调叫 onQueryError
 */
public class PayTask extends PayQueryPresenter {

    /**
     * Callbacks implement onQueryError instead of onPayFailed. The default method below forwards
     * every failure the presenter reports to it.
     */
    public interface PayCallback extends PayQueryPresenter.PayQueryCallback {
        void onQueryError(String msg);

        @Override
        default void onPayFailed(String errorMsg) {
            onQueryError(errorMsg);
        }
    }

    public PayTask(PayCallback callback) {
        super(callback);
    }
}
