/*
 * Fetches sign-in center data and delivers it through a bus event instead of a direct callback.
 * refresh posts the response under BUS_GET_SIGN_CENTER_INFO. onBusEvent, registered for that tag
 * in the constructor, then shows the data or reports the error. Every subscriber of the tag gets
 * the same response, whichever presenter triggered it.
 */
package presenter;

import app.device.ActivityUtils;
import base.BasePresenter2;
import model.SignInfo;
import request.BusSender;
import request.RequestBuilder;
import response.ApiResult;
import result.ApiResultParser;
import task.AsyncLoader;
import util.BusEventSender;

/**
 * 每日签到面板：取签到中心数据，结果发到 BUS_GET_SIGN_CENTER_INFO，签到中心页也在这个事件上取头图和规则。
 */
public class DaySignPresenter extends BasePresenter2<DaySignPresenter.DaySignView> {

    public static final int CMD_SIGN_CENTER_INFO = 11303;
    public static final String BUS_GET_SIGN_CENTER_INFO = "BUS_GET_SIGN_CENTER_INFO";

    public interface DaySignView {
        void showSignInfo(SignInfo signInfo);

        void hideLoading();
    }

    public DaySignPresenter(DaySignView view) {
        super(view);
        BusEventSender.register(this, BUS_GET_SIGN_CENTER_INFO);
    }

    public void refresh() {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                BusSender.postResponse(new RequestBuilder(CMD_SIGN_CENTER_INFO, SignInfo.class).build(), BUS_GET_SIGN_CENTER_INFO);
            }
        });
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Events that arrive after the view's page is gone are dropped, so neither view method is
        // called.
        if (!BUS_GET_SIGN_CENTER_INFO.equals(tag) || !ActivityUtils.isAlive(view)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        // A success without SignInfo data is handled like a failure: the message is shown and
        // loading is hidden.
        if (result.isSuccess() && result.getData() instanceof SignInfo) {
            view.showSignInfo((SignInfo) result.getData());
        } else {
            showError(result.getMessage());
            view.hideLoading();
        }
    }
}
