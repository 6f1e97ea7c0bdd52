/*
 * Gift detail screen. getIntentData reads the gift and the game from the intent, onCreate fills
 * the fixed text, and bindStatus derives the code line and the button from the gift's status and
 * code. The button runs onReceiveClick, which copies a code already owned, sends a guest to login,
 * or asks GiftReceivePresenter to claim the gift. On success, onGiftReceiveSuccess updates
 * giftInfo in place and rebinds.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import account.UserSession;
import app.action.AppNavigator;
import app.action.ProgressDialogHelper;
import app.device.ActivityUtils;
import presenter.GiftReceivePresenter;
import util.ToastUtils;

/**
 * 礼包详情：游戏、礼包名称、使用说明；可领取时领取（需登录），已领取的显示礼包码，点按钮复制
 */
public class GiftBagDetailActivity extends BaseTitleActivity<GiftReceivePresenter> implements GiftReceivePresenter.GiftReceiveView {

    public GiftInfo giftInfo;
    public AppInfo appInfo;
    public TextView codeView;
    public Button receiveButton;

    @Override
    public void getIntentData() {
        giftInfo = getIntent().getParcelableExtra("intent_key_gift");
        appInfo = getIntent().getParcelableExtra("intent_key_appinfo");
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_gift_bag_detail;
    }

    @Override
    public GiftReceivePresenter createPresenter() {
        return new GiftReceivePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("礼包详情");
        // A missing gift ends the screen before any line touches giftInfo, since the labels and
        // bindStatus dereference it.
        if (giftInfo == null) {
            ToastUtils.show("数据异常，请稍后重新操作");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_app_name)).setText(appInfo == null ? "" : appInfo.getAppName());
        ((TextView) findViewById(R.id.tv_gift_title)).setText(giftInfo.getTitle());
        ((TextView) findViewById(R.id.tv_gift_desc)).setText(giftInfo.getUseDesc());
        codeView = findViewById(R.id.tv_gift_code);
        receiveButton = findViewById(R.id.btn_receive);
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReceiveClick();
            }
        });
        bindStatus();
    }

    /**
     * 按礼包状态显示按钮：1 可领取，2 已领取（复制礼包码），其他为已领完
     */
    public final void bindStatus() {
        // Status 2 alone is not enough; without a non-empty code the gift is not treated as
        // received. Status 2 with an empty code shows "已领完" and a disabled button.
        boolean received = giftInfo.getStatus() == 2 && !TextUtils.isEmpty(giftInfo.getCode());
        codeView.setVisibility(received ? View.VISIBLE : View.GONE);
        codeView.setText(received ? "礼包码：" + giftInfo.getCode() : "");
        receiveButton.setText(received ? "复制礼包码" : giftInfo.getStatus() == 1 ? "领取" : "已领完");
        // Enabled only when copying or claiming is possible, so clicks reach onReceiveClick only
        // in those two cases.
        receiveButton.setEnabled(received || giftInfo.getStatus() == 1);
    }

    public final void onReceiveClick() {
        // Same test as in bindStatus; the two must stay equal or the button's label and its action
        // drift apart.
        if (giftInfo.getStatus() == 2 && !TextUtils.isEmpty(giftInfo.getCode())) {
            ActivityUtils.copyText(giftInfo.getCode());
            ToastUtils.show("已复制");
            return;
        }
        // Login is checked only before a claim, not before copying.
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            AppNavigator.openLogin();
            return;
        }
        // Claims by gift id; the claimed result is handled in onGiftReceiveSuccess.
        presenter.requestReceiveGift(giftInfo.getGiftId());
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.getInstance().showDialog("正在请求服务器...");
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onGiftReceiveSuccess(GiftInfo received) {
        // The progress dialog is dismissed here before the screen is rebound.
        hideLoading();
        // The local copy switches to status 2 with the returned code, so bindStatus now shows the
        // code and a later tap copies it. An empty returned code would show "已领完" instead.
        giftInfo.setStatus(2);
        giftInfo.setCode(received.getCode());
        bindStatus();
        ToastUtils.show("领取成功");
    }
}
