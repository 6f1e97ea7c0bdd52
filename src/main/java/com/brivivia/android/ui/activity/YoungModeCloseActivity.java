/*
 * Turns the mode off. The user types the password, and the click handler checks only that it is
 * non-empty before passing it to YoungModeClosePresenter. The activity implements that presenter's
 * view callbacks. showLoading and hideLoading drive the shared progress dialog. onCloseSuccess
 * clears the young-mode flag on the cached session user, broadcasts USER_INFO_CHANGED and finishes
 * the screen.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import app.action.ProgressDialogHelper;

import broadcast.BroadcastSender;

import app.presenter.YoungModeClosePresenter;

import account.UserSession;

/**
 * 关闭青少年模式
 */
public class YoungModeCloseActivity extends BaseTitleActivity<YoungModeClosePresenter> implements YoungModeClosePresenter.YoungModeCloseView
{
    @BindView(R.id.et_pwd)
    public EditText mEtPwd;

    @BindView(R.id.btn_close)
    public AlphaButton mBtnClose;

    @Override
    public int getLayoutId()
    {
        return R.layout.app_activity_young_mode_close;
    }

    @Override
    public YoungModeClosePresenter createPresenter()
    {
        return new YoungModeClosePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText("\u5173\u95ed\u9752\u5c11\u5e74\u6a21\u5f0f");

        initView();
    }

    public final void initView()
    {
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_close:
                String pwd = mEtPwd.getText().toString();
                // Only emptiness is checked here, unlike the open screen's four-character minimum,
                // so a one-character password still reaches the presenter.
                if (TextUtils.isEmpty(pwd))
                {
                    showToast("\u8bf7\u8f93\u51654-16\u4f4d\u6570\u5b57/\u5b57\u6bcd");
                    return;
                }
                presenter.closeYoungMode(pwd);
                break;
        }
    }

    @Override
    public void showLoading()
    {
        ProgressDialogHelper.getInstance().showDialog("\u6b63\u5728\u5173\u95ed\u4e2d...");
    }

    @Override
    public void hideLoading()
    {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onCloseSuccess()
    {
        // The dialog is dismissed here on success, so the success path does not rely on a separate
        // hideLoading call.
        hideLoading();
        showToast("\u5173\u95ed\u6210\u529f");

        UserInfo userInfo = UserSession.getUserInfo();
        // Without cached user info, the flag update and broadcast are skipped, but the toast and
        // finish still happen.
        if (userInfo != null)
        {
            // 0 means off; YoungModeMainActivity.refreshState treats any non-zero value as on.
            userInfo.setYoungModState(0);
            // The broadcast lets screens holding their own view of the user refresh after the flag
            // changes.
            BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
        }

        // The activity closes right after success, with no confirmation dialog, unlike the open
        // screen.
        finish();
    }
}
