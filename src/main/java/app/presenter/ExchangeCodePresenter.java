/*
 * Redeems a gift code. exchangeCode shows loading and calls GiftCodeApi.exchangeCode, and the
 * result returns as the BUS_EXCHANGE_CODE_RESULT bus event registered in the constructor. On
 * success the codes from ExchangeCodeResult go to showExchangeCodes. On failure the server message
 * is passed both to the base showError and to the view's showExchangeError.
 */
package app.presenter;

import exchange.ExchangeCode;
import exchange.ExchangeCodeResult;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;
import api.GiftCodeApi;
import base.BasePresenter2;

import java.util.List;

public class ExchangeCodePresenter extends BasePresenter2<ExchangeCodePresenter.ExchangeCodeView> {

    public interface ExchangeCodeView {
        void showExchangeCodes(List<ExchangeCode> exchangeCodes);

        void showExchangeError(String msg);

        void showLoading();
    }

    public ExchangeCodePresenter(ExchangeCodeView view) {
        super(view);
        BusEventSender.register(this, "BUS_EXCHANGE_CODE_RESULT");
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        if ("BUS_EXCHANGE_CODE_RESULT".equals(tag)) {
            ApiResult apiResult = ApiResultParser.parse(args);
            if (apiResult.isSuccess()) {
                ((ExchangeCodeView) this.view).showExchangeCodes(((ExchangeCodeResult) apiResult.getData()).getCodes());
                return;
            }
            // Read once so that the base error display and the view receive the same text.
            String message = apiResult.getMessage();
            showError(message);
            ((ExchangeCodeView) this.view).showExchangeError(message);
        }
    }

    public void exchangeCode(String param) {
        this.view.showLoading();
        GiftCodeApi.exchangeCode(param);
    }
}
