/*
 * Resets a password through an SMS code. A get-code tap sends the phone number through
 * SmsCodeSender, which is created on first use and reports countdown ticks and completion to
 * relabel the get-code view. Submit validates phone, code and new password, stops any countdown,
 * and asks ResetPasswordPresenter to reset. The presenter's callbacks switch LoadingHelper between
 * loading and content. On success the page closes and the login page opens with the account.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import presenter.SmsCodeSender;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import util.ToastUtils;

import loading.LoadingHelper;

import app.action.AppNavigator;

import app.presenter.ResetPasswordPresenter;

/**
 * 忘记密码页
 */
public class FindPwdActivity extends BaseTitleActivity<ResetPasswordPresenter> implements SmsCodeSender.SmsCodeListener, ResetPasswordPresenter.ResetPasswordView {

    @BindView(R.id.ppx_tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.ppx_et_phone)
    public EditText mEtPhone;
    @BindView(R.id.ppx_et_code)
    public EditText mEtCode;
    @BindView(R.id.ppx_et_new_pwd)
    public EditText mEtNewPwd;
    @BindView(R.id.ppx_iv_toggle_pwd)
    public ImageButton mIvTogglePwd;
    @BindView(R.id.ppx_btn_submit)
    public Button mBtnSubmit;
    @BindView(R.id.tv_contact)
    public TextView mTvContact;
    @BindView(R.id.ll_content)
    public LinearLayout mContentLayout;

    /**
     * Stays null until the first get-code tap, so submitReset checks it before stopping the
     * countdown.
     */
    public SmsCodeSender smsPresenter;
    /**
     * Wraps mContentLayout. It is created at the end of onCreate, and the loading callbacks use
     * it.
     */
    public LoadingHelper stateView;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_find_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("忘记密码");

        // When MockActivity.sBlocked is true, no service listener is wired and the contact text is
        // hidden instead.
        if (!MockActivity.sBlocked) {
            setTitleViewClickListener(R.id.iv_title_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openServiceCenter(getPageSource());
                }
            });
        } else {
            mTvContact.setVisibility(View.GONE);
        }
        stateView = new LoadingHelper(mContentLayout);
    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showResetLoading() {
        stateView.showLoading();
    }

    @Override
    public void showResetFailure() {
        stateView.showContent();
    }

    @Override
    public void onSendCodeSuccess() {
        ToastUtils.show("验证码发送成功，请注意查收");
    }

    @Override
    public void showResetSuccess(String account) {
        // The page is finished before the login page opens, so going back from login does not
        // return here.
        finish();
        AppNavigator.openLoginPage(account);
    }

    @Override
    public void onCountdown(int seconds) {
        // The view stays disabled during the countdown. For example, 59 is shown as "59s".
        mTvGetCode.setEnabled(false);
        mTvGetCode.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        mTvGetCode.setEnabled(true);
        // Re-enables the view with the "get again" text, allowing another request.
        mTvGetCode.setText("重新获取");
    }

    @OnClick({R.id.ppx_tv_get_code, R.id.ppx_iv_toggle_pwd, R.id.ppx_btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ppx_tv_get_code:
                String phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (smsPresenter == null) {
                    smsPresenter = new SmsCodeSender(this);
                }
                // The first two arguments are empty strings and the last is 2, passed unchanged to
                // the sender.
                smsPresenter.sendSmsCode("", "", phone, 2);
                break;
            case R.id.ppx_iv_toggle_pwd:
                // Switches between input types 144 and 129. A field at 144 becomes 129 with the
                // hide icon; any other value becomes 144 with the show icon.
                if (mEtNewPwd.getInputType() == 144) {
                    mEtNewPwd.setInputType(129);
                    mIvTogglePwd.setImageResource(R.drawable.ppx_ic_pwd_hide_gray);
                } else {
                    mEtNewPwd.setInputType(144);
                    mIvTogglePwd.setImageResource(R.drawable.ppx_ic_pwd_show_gray);
                }
                // Moves the cursor after the last character once the type changes. This is skipped
                // for empty text.
                if (!TextUtils.isEmpty(mEtNewPwd.getText())) {
                    mEtNewPwd.setSelection(mEtNewPwd.getText().toString().length());
                }
                break;
            case R.id.ppx_btn_submit:
                submitReset();
                break;
        }
    }

    public final void submitReset() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String newPwd = mEtNewPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }

        // The length bounds are inclusive. For example, "abc" (3 characters) is rejected, while a
        // 16-character password passes.
        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 4 || newPwd.length() > 16) {
            showToast("请输入4-16位新密码");
            return;
        }

        // Stops the countdown only if a code was ever requested, because smsPresenter is null
        // otherwise.
        if (smsPresenter != null) {
            smsPresenter.stopCountdown();
        }
        getPresenter().resetPassword(phone, code, newPwd);
        hideSoftInput(this);
    }

}
