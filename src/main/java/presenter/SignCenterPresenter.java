/*
 * Listens on the sign-in bus tag that DaySignPresenter posts its reply to, and issues no request
 * of its own. Each reply with a SignInfo payload goes to showInfo; any other reply on that tag
 * goes to onLoadError.
 */
package presenter;

import app.device.ActivityUtils;
import base.BasePresenter2;
import model.SignInfo;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 签到中心页：签到数据由每日签到面板（DaySignPresenter）请求，这里接同一事件，把头图和规则交给页面
 */
public class SignCenterPresenter extends BasePresenter2<SignCenterPresenter.SignCenterView> {

    public interface SignCenterView {
        void showInfo(SignInfo signInfo);

        void onLoadError();
    }

    public SignCenterPresenter(SignCenterView view) {
        super(view);
        BusEventSender.register(this, DaySignPresenter.BUS_GET_SIGN_CENTER_INFO);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Replies arriving after the page is gone are dropped before parsing.
        if (!DaySignPresenter.BUS_GET_SIGN_CENTER_INFO.equals(tag) || !ActivityUtils.isAlive(view)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if (result.isSuccess() && result.getData() instanceof SignInfo) {
            view.showInfo((SignInfo) result.getData());
        } else {
            view.onLoadError();
        }
    }
}
