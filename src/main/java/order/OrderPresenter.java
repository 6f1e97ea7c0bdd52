/*
 * Creates an order for the current payment. start shows the loading state and builds the request
 * from the current PayState values. The callback hides the loading state and reports either the
 * created order or the error code and message. On success the merchant order id is written back to
 * PayState before the view is told.
 */
package order;

import com.brivivia.sdk.api.PayInfo;

import http.ApiResponse;
import model.PayResultData;
import pay.PayState;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 按当前这笔支付（PayState：支付方式、业务类型、金额、商品）向服务端下单。成功时记下商户订单号，
 * 把下单结果交给支付页；失败时交出服务端的错误码和提示
 */
public class OrderPresenter {

    /**
     * 下单的命令号
     */
    public static final int CMD_CREATE_ORDER = 90401;

    /**
     * 支付页：下单中的加载提示与下单结果
     */
    public interface OrderView {

        void showLoading();

        void hideLoading();

        void onOrderCreated(PayResultData data);

        void onCreateOrderFailed(int errCode, String errMsg);
    }

    public final OrderView view;

    public OrderPresenter(OrderView view) {
        this.view = view;
    }

    public void start() {
        view.showLoading();
        // Read once when start is called, while the amount and type fields are read inside get,
        // when the request is built.
        final PayInfo payInfo = PayState.getPayInfo();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // A missing PayInfo sends an empty goodsid instead of throwing.
                return new RequestBuilder(CMD_CREATE_ORDER, PayResultData.class)
                        .add("payway", PayState.getPayWay())
                        .add("paytype", PayState.getPayType())
                        .add("amount", PayState.getPayAmount())
                        .add("currencyamount", PayState.getCurrencyAmount())
                        .add("goodsid", payInfo == null ? "" : payInfo.getGoodsId())
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                view.hideLoading();
                PayResultData data = (PayResultData) response.getData();
                // Success needs both the success flag and parsed data, so a successful response
                // with null data is reported as a failure with the response's code and message.
                if (response.isSuccess() && data != null) {
                    // Stored before onOrderCreated, so code reached from the view's handler can
                    // already read the new id from PayState.
                    PayState.setOutOrderId(data.getOutOrderId());
                    view.onOrderCreated(data);
                } else {
                    view.onCreateOrderFailed(response.getCode(), response.getMessage());
                }
            }
        });
    }
}
