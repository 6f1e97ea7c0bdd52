/*
 * Takes the chosen source game and role from a SELECT_GAME_ROLE_DONE broadcast and submits the
 * transfer form. submit only starts the request through TransferApi. The outcome comes back later
 * as a bus event tagged BUS_SUBMIT_TRANSFER_GAME, which the constructor registers for.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.brivivia.android.common.core.Actions;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;

import api.TransferApi;
import base.BasePresenter2;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 填写转游信息：接收选好的转出游戏与小号，提交转游申请（命令 18105）
 */
public class SubmitTransferPresenter extends BasePresenter2<SubmitTransferPresenter.SubmitTransferCallback> {

    public SubmitTransferPresenter(SubmitTransferCallback callback) {
        super(callback);
        // This registration routes the submit result to onBusEvent. Without it, the loading state
        // started by submit would never end.
        BusEventSender.register(this, "BUS_SUBMIT_TRANSFER_GAME");
    }

    public void submit(HashMap<String, String> params) {
        view.showLoading();
        TransferApi.submitTransferGame(params);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        if ("BUS_SUBMIT_TRANSFER_GAME".equals(tag)) {
            // The raw bus arguments are parsed into an ApiResult. On failure the loading state is
            // hidden before the error is shown. On success, ending it is left to onSubmitSuccess.
            ApiResult result = ApiResultParser.parse(args);
            if (result.isSuccess()) {
                view.onSubmitSuccess();
            } else {
                view.hideLoading();
                showError(result.getMessage());
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(Actions.SELECT_GAME_ROLE_DONE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (Actions.SELECT_GAME_ROLE_DONE.equals(intent.getAction())) {
            // If either extra is absent, null is passed to the view in its place.
            AppInfo appInfo = intent.getParcelableExtra("appInfo");
            AccountRoleInfo roleInfo = intent.getParcelableExtra("roleInfo");
            view.onRoleInfoLoaded(appInfo, roleInfo);
        }
    }

    public interface SubmitTransferCallback {
        void showLoading();

        void hideLoading();

        void onRoleInfoLoaded(AppInfo appInfo, AccountRoleInfo roleInfo);

        void onSubmitSuccess();
    }
}
