/*
 * Changes the youth-mode password: onViewClicked checks the old-password field and the two
 * new-password fields locally, then passes the old and new values to YoungModeChangePwdPresenter.
 * The presenter reports back through the view callbacks, which show or dismiss the shared dialog
 * from ProgressDialogHelper and close the screen on success. The find-password row opens a
 * separate recovery screen instead.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;
import app.presenter.YoungModeChangePwdPresenter;

public class YoungModeChangePwdActivity extends BaseTitleActivity<YoungModeChangePwdPresenter> implements YoungModeChangePwdPresenter.YoungModeChangePwdView {

    @BindView(R.id.et_old_pwd)
    public EditText mEtOldPwd;
    @BindView(R.id.et_pwd1)
    public EditText mEtPwd1;
    @BindView(R.id.et_pwd2)
    public EditText mEtPwd2;
    @BindView(R.id.btn_confirm)
    public AlphaButton mBtnConfirm;
    @BindView(R.id.layout_find_pwd)
    public LinearLayout mLayoutFindPwd;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_young_mode_change_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("修改青少年模式密码");

        // 初始化View
        initView();
    }

    public final void initView() {

    }

    @Override
    public YoungModeChangePwdPresenter createPresenter() {
        return new YoungModeChangePwdPresenter(this);
    }

    @Override
    public void showChangingDialog() {
        // Uses the app-wide singleton dialog, so each callback below dismisses that same dialog.
        ProgressDialogHelper.getInstance().showDialog("正在修改中...");
    }

    @Override
    public void onChangeFinished() {
        // Only the dialog is dismissed; the screen stays open so the user can try again.
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onChangePwdSuccess() {
        // On success the dialog is dismissed, a toast is shown and the screen closes.
        ProgressDialogHelper.getInstance().dismissDialog();

        showToast("修改成功");
        finish();
    }

    /**
     * Checks run in order and stop at the first failure: old password non-empty, then a new
     * password of at least 4 characters, then equal entries. For example, "123" is rejected, while
     * "1234" moves on to the match check.
     */
    @OnClick({R.id.btn_confirm, R.id.layout_find_pwd})
    public void onViewClicked(View view) {
        String oldPwd = "";
        String pwd1 = "";
        String pwd2 = "";
        switch (view.getId()) {
            case R.id.btn_confirm:
                oldPwd = mEtOldPwd.getText().toString();
                pwd1 = mEtPwd1.getText().toString();
                pwd2 = mEtPwd2.getText().toString();
                if (TextUtils.isEmpty(oldPwd)) {
                    showToast("请输入旧密码");
                    return;
                }

                if (TextUtils.isEmpty(pwd1) || pwd1.length() < 4) {
                    showToast("请输入4-16位数字/字母的新密码");
                    return;
                }

                // Once the two entries are equal, pwd2 is sent as the new password.
                if (!TextUtils.equals(pwd1, pwd2)) {
                    showToast("新密码两次输入不一致");
                    return;
                }

                // 执行修改密码
                presenter.changePwd(oldPwd, pwd2);
                break;
            case R.id.layout_find_pwd:
                // Opens the recovery screen without reading the fields.
                AppNavigator.openYoungModeFindPwd();
                break;
        }
    }
}
