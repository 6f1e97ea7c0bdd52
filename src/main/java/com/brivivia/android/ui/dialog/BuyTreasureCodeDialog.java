/*
 * Confirms spending points on one treasure code and places the order. The message is built from
 * the issue info plus the session's current score. Confirming calls buy, which shows a progress
 * dialog and sends a secure request through AsyncLoader. Its callback hides the progress dialog,
 * then either toasts the server message or broadcasts success and opens the result page.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;

import account.UserSession;
import app.action.AppNavigator;
import app.action.ProgressDialogHelper;
import app.device.ActivityUtils;
import broadcast.BroadcastSender;
import dialog.BaseDialog;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;
import util.ToastUtils;

/**
 * 用积分购买本期的一个夺宝码：确认后向服务端下单，积分由服务端扣除；成功后广播 BUY_TREASURE_CODE_SUCCESS
 * 并打开支付结果页。
 */
public class BuyTreasureCodeDialog extends BaseDialog {

    public static final int CMD_BUY_TREASURE_CODE = 11122;

    public final Activity activity;
    public final SeizeTreasureBaseInfo info;

    public BuyTreasureCodeDialog(Activity activity, SeizeTreasureBaseInfo info) {
        super(activity);
        this.activity = activity;
        this.info = info;
        setTitleText("购买夺宝码");
        // The score shows as "0" when nobody is logged in, so getUserInfo is read only with a
        // session.
        String score = UserSession.isLogin() ? String.valueOf(UserSession.getUserInfo().getScore()) : "0";
        setContentText(info.getTitle() + "\n第" + info.getOpenNum() + "期，消耗" + info.getCost() + "积分购买1个夺宝码\n当前积分：" + score);
        setConfirmButton("确认购买", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    public final void buy() {
        ProgressDialogHelper.getInstance().showDialog("正在购买...");
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // The order is identified by product id and issue number; the response data is
                // typed as SeizeTreasureBaseInfo.
                return new RequestBuilder(CMD_BUY_TREASURE_CODE, SeizeTreasureBaseInfo.class)
                        .add("productid", info.getProductId())
                        .add("opennum", info.getOpenNum())
                        .buildSecure();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                ProgressDialogHelper.getInstance().dismissDialog();
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMessage());
                    return;
                }
                // The broadcast is sent whether or not the activity is still alive; only the
                // navigation below depends on that.
                BroadcastSender.send(new Intent(Actions.BUY_TREASURE_CODE_SUCCESS));
                if (ActivityUtils.isAlive(activity)) {
                    // Falls back to the issue info this dialog was opened with when the response
                    // carries no SeizeTreasureBaseInfo.
                    SeizeTreasureBaseInfo result = response.getData() instanceof SeizeTreasureBaseInfo
                            ? (SeizeTreasureBaseInfo) response.getData() : info;
                    AppNavigator.openTreasurePayResult(result);
                }
            }
        });
    }
}
