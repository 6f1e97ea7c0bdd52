/*
 * Loads a treasure detail page and asks for a refresh after a code purchase. loadSeizeDetail shows
 * loading and requests one page from ScoreApi. The answer returns as
 * BUS_LOAD_SEIZE_TREASURE_DETAIL and is handed to the view as SeizeTreasureBaseInfo. A
 * BUY_TREASURE_CODE_SUCCESS broadcast, subscribed in addActions, tells the view to refresh.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import base.BasePresenter2;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import api.ScoreApi;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;

import java.util.ArrayList;

/*
 **夺宝详情
 */

public class SeizeTreasureDetailPresenter2 extends BasePresenter2<SeizeTreasureDetailPresenter2.SeizeTreasureDetailView> {
    public SeizeTreasureDetailPresenter2(SeizeTreasureDetailView view) {
        super(view);
        BusEventSender.register(this, "BUS_LOAD_SEIZE_TREASURE_DETAIL");
    }


    public void loadSeizeDetail(int page, int pageSize, boolean isCodeDetail) {
        view.showLoading();
        ScoreApi.loadSeizeDetail(page, pageSize, isCodeDetail);
    }

    @Override
    public void onBusEvent(String event, Object... args) {
        super.onBusEvent(event, args);
        if ("BUS_LOAD_SEIZE_TREASURE_DETAIL".equals(event)) {
            ApiResult apiResult = ApiResultParser.parse(args);
            if (apiResult.isSuccess()) {
                // On success, hiding the loading state is left to the view; only the failure path
                // calls hideLoading, after showing the message.
                view.onDetailLoaded((SeizeTreasureBaseInfo) apiResult.getData());
            } else {
                showError(apiResult.getMessage());
                view.hideLoading();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(Actions.BUY_TREASURE_CODE_SUCCESS, intent.getAction())) {
            // The intent's extras are not read; the view decides how to reload.
            view.onRefresh();
        }
    }

    @Override
    public void addActions(ArrayList<String> actionList) {
        super.addActions(actionList);
        actionList.add(Actions.BUY_TREASURE_CODE_SUCCESS);
    }

    public interface SeizeTreasureDetailView {
        void onDetailLoaded(SeizeTreasureBaseInfo info);

        void hideLoading();

        void showLoading();

        void onRefresh();
    }
}
