/*
 * Turns the mode on by setting its password. The user enters the password twice, onViewClicked
 * validates it and hands it to YoungModeOpenPresenter, and the activity implements that
 * presenter's loading and success callbacks. On success it sets the session user's flag to 1,
 * broadcasts USER_INFO_CHANGED and shows a confirmation dialog. The screen finishes only when that
 * dialog's button is pressed.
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

import dialog.ConfirmDialog;

import app.presenter.YoungModeOpenPresenter;

import account.UserSession;

/**
 * 开启青少年模式
 */
public class YoungModeOpenActivity extends BaseTitleActivity<YoungModeOpenPresenter> implements YoungModeOpenPresenter.YoungModeOpenView
{
    @BindView(R.id.et_pwd1)
    public EditText mEtPwd1;

    @BindView(R.id.et_pwd2)
    public EditText mEtPwd2;

    @BindView(R.id.btn_open)
    public AlphaButton mBtnOpen;

    @Override
    public int getLayoutId()
    {
        return R.layout.app_activity_young_mode_open;
    }

    @Override
    public YoungModeOpenPresenter createPresenter()
    {
        return new YoungModeOpenPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText("\u8bbe\u7f6e\u9752\u5c11\u5e74\u6a21\u5f0f\u5bc6\u7801");

        initView();
    }

    public final void initView()
    {
    }

    @OnClick(R.id.btn_open)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_open:
                String pwd1 = mEtPwd1.getText().toString();
                String pwd2 = mEtPwd2.getText().toString();
                // Only a minimum length of 4 is enforced here; for example, "12" is rejected with
                // a toast, while "1234" goes on to the match check.
                if (TextUtils.isEmpty(pwd1) || pwd1.length() < 4)
                {
                    showToast("\u8bf7\u8f93\u51654-16\u4f4d\u6570\u5b57/\u5b57\u6bcd");
                    return;
                }
                // TextUtils.equals compares content, so any difference between the two fields,
                // including letter case, stops the request.
                if (!TextUtils.equals(pwd1, pwd2))
                {
                    showToast("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
                    return;
                }
                // pwd1 and pwd2 are equal at this point, so sending pwd2 sends the confirmed
                // value.
                presenter.openYoungMode(pwd2);
                break;
        }
    }

    @Override
    public void showLoading()
    {
        ProgressDialogHelper.getInstance().showDialog("\u6b63\u5728\u5f00\u542f\u4e2d...");
    }

    @Override
    public void hideLoading()
    {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onOpenSuccess()
    {
        // The dialog is dismissed before the confirmation dialog appears, so the two never
        // overlap.
        hideLoading();
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null)
        {
            // 1 marks the mode on; YoungModeMainActivity.refreshState treats any non-zero value as
            // on.
            userInfo.setYoungModState(1);
            // Skipped along with the flag when there is no cached user, but the dialog below is
            // still shown.
            BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
        }

        // The activity stays open behind this dialog until its confirm button is tapped.
        ConfirmDialog dialog = new ConfirmDialog(this, "\u5982\u9700\u5173\u95ed\u6a21\u5f0f\uff0c\u8bf7\u5728\u201c\u6211\u7684-\u9752\u5c11\u5e74\u6a21\u5f0f-\u5173\u95ed\u9752\u5c11\u5e74\u6a21\u5f0f\u201d\u8fdb\u884c\u64cd\u4f5c\u3002");
        dialog.setTitleText("\u60a8\u5df2\u6210\u529f\u5f00\u542f\u9752\u5c11\u5e74\u6a21\u5f0f");
        dialog.setConfirmButton("\u6211\u77e5\u9053\u4e86", this::onSuccessDialogConfirm);
        dialog.show();
    }

    /**
     * Bound as a method reference to the dialog's confirm button; it closes the screen after the
     * user acknowledges success.
     */
    private void onSuccessDialogConfirm(View view)
    {
        finish();
    }
}
