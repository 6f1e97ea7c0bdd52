/*
 * Polls the server for an order's payment status. query resets the state and calls requestOnce.
 * requestOnce sends the request through AsyncLoader and passes the answer to onQueryResult.
 * onQueryResult either reports an outcome or schedules the next requestOnce on mainHandler.
 * orderNo and queryTimes are shared by these steps, and comparing orderNo lets a newer query
 * silence the answers to an older one.
 */
package payment;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.DownloadAppTipInfo;

import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 支付页回来后向服务端确认订单是否已支付：每 2 秒查一次，最多 5 次。已支付回调 onPaySuccess，
 * 服务端答支付失败或拒绝查询回调 onPayFailed，查完仍未确认（或网络一直不通）回调 onQueryTimeout。
 * 只有服务端答已支付才算支付成功。
 */
public class PayQueryPresenter extends BasePresenter2<PayQueryPresenter.PayQueryCallback> {

    /**
     * 查询订单支付结果的命令号
     */
    public static final int CMD_PAY_RESULT = 92180;

    public static final int MAX_QUERY_TIMES = 5;
    public static final long QUERY_INTERVAL_MILLIS = 2000;

    public String orderNo;
    public int queryTimes;

    public PayQueryPresenter(PayQueryCallback callback) {
        super(callback);
    }

    /**
     * 开始查询这个订单，之前未完成的查询作废
     */
    public void query(String orderNo) {
        this.orderNo = orderNo;
        queryTimes = 0;
        // Drops any retry still pending from an earlier query. Otherwise an old timer would call
        // requestOnce for the new order and use up its tries.
        mainHandler.removeCallbacksAndMessages(null);
        view.onQueryStart();
        requestOnce();
    }

    public void requestOnce() {
        // Counted before the request is sent. After the fifth answer queryTimes is 5, so
        // onQueryResult schedules no further try.
        queryTimes++;
        // Captured so the answer can be matched against orderNo when it arrives, even if query has
        // switched orders in the meantime.
        final String order = orderNo;
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_PAY_RESULT, PayQueryResult.class)
                        .add("orderno", order)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                onQueryResult(order, response);
            }
        });
    }

    public void onQueryResult(String order, ApiResponse response) {
        // 已被新的查询取代
        if (!TextUtils.equals(order, orderNo)) {
            return;
        }
        // A successful answer without PayQueryResult data, or with a status other than paid or
        // failed, falls through to the retry step below.
        if (response.isSuccess() && response.getData() instanceof PayQueryResult) {
            PayQueryResult result = (PayQueryResult) response.getData();
            if (result.isPaid()) {
                // The server's order number is preferred. When it is empty, the number that was
                // queried is passed on.
                view.onPaySuccess(result.getPayType(), result.getPayWay(), result.getMessage(),
                        TextUtils.isEmpty(result.getOrderNo()) ? order : result.getOrderNo(),
                        result.getDownloadAppTipInfo());
                return;
            }
            if (result.isFailed()) {
                view.onPayFailed(result.getMessage());
                return;
            }
        } else if (!response.isSuccess() && response.getCode() != -1) {
            // 服务端拒绝了查询；-1 是网络不通，继续重试
            view.onPayFailed(response.getMessage());
            return;
        }
        // Example: answers one to four that are still unconfirmed each schedule another request
        // 2000 ms later. The fifth such answer leads to onQueryTimeout, about 8 seconds of waiting
        // plus request time.
        if (queryTimes < MAX_QUERY_TIMES) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestOnce();
                }
            }, QUERY_INTERVAL_MILLIS);
        } else {
            view.onQueryTimeout();
        }
    }

    public interface PayQueryCallback {
        void onQueryStart();

        void onQueryTimeout();

        void onPaySuccess(int payType, int payWay, String msg, String orderNo, DownloadAppTipInfo downloadAppTipInfo);

        void onPayFailed(String errorMsg);
    }
}
