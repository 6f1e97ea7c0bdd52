/*
 * Drives a screen that shows apps and their strategy entries. requestStrategy shows the loading
 * state and calls CollectStrategyApi.requestStrategy. The reply comes back later as the
 * BUS_GET_COLLECT_STRATEGY bus event, which the constructor subscribes to. That event is parsed
 * into an ApiResult whose StrategyResult feeds showStrategyList on success and showError
 * otherwise.
 */
package app.presenter;

import com.brivivia.android.common.entity.StrategyAppInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import app.device.ActivityUtils;
import util.BusEventSender;
import response.ApiResult;
import result.ApiResultParser;
import response.StrategyResult;
import api.CollectStrategyApi;
import base.BasePresenter2;

import java.util.List;

public class CollectStrategyPresenter extends BasePresenter2<CollectStrategyPresenter.CollectStrategyView> {

    public interface CollectStrategyView {
        void showError();

        void showLoading();

        void showStrategyList(List<AppInfo> list, List<StrategyAppInfo> list2);
    }

    public CollectStrategyPresenter(CollectStrategyView collectStrategyView) {
        super(collectStrategyView);
        BusEventSender.register(this, "BUS_GET_COLLECT_STRATEGY");
    }

    @Override
    public void onBusEvent(String str, Object... objArr) {
        super.onBusEvent(str, objArr);
        if ("BUS_GET_COLLECT_STRATEGY".equals(str)) {
            // A reply that arrives after the view is no longer alive is dropped without touching
            // the view.
            if (ActivityUtils.isAlive(this.view)) {
                ApiResult parse = ApiResultParser.parse(objArr);
                if (parse.isSuccess()) {
                    StrategyResult strategyResult = (StrategyResult) parse.getData();
                    ((CollectStrategyView) this.view).showStrategyList(strategyResult.getApps(), strategyResult.getStrategyApps());
                    // Returning here keeps a successful reply from also reaching showError below.
                    return;
                }
                this.view.showError();
            }
        }
    }

    public void requestStrategy() {
        this.view.showLoading();
        CollectStrategyApi.requestStrategy();
    }
}
