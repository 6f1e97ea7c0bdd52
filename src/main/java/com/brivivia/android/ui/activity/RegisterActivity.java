/*
 * Collects an account name and password for sign-up, checks them locally, and hands them to
 * LoginAccountPresenter, which reports back through the LoginAccountView callbacks here. onCreate
 * must run first. It creates the LoadingHelper those callbacks use, masks the password and builds
 * the agreement text. showLoginLoading swaps the content for a loading view, a failure restores
 * the form, and success closes the screen. Submitting also needs the agreement checkbox ticked,
 * and the agreement sentence carries four tappable links to web pages.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;

import app.action.AppNavigator;
import app.device.SpanIndexUtil;
import app.presenter.LoginAccountPresenter;

import loading.LoadingHelper;

import log.AppLogger;

public class RegisterActivity extends BaseTitleActivity<LoginAccountPresenter> implements LoginAccountPresenter.LoginAccountView {
    @BindView(R.id.ll_content)
    public LinearLayout mContentLayout;
    @BindView(R.id.ppx_et_username)
    public EditText mEtUserName;
    @BindView(R.id.ppx_et_pwd)
    public EditText mEtPwd;
    @BindView(R.id.ppx_tv_register_licence)
    public TextView mTvLicence;
    @BindView(R.id.ppx_iv_toggle_pwd)
    public ImageButton mTogglePwd;
    @BindView(R.id.ppx_cb_licence)
    public CheckBox mCbLicence;
    @BindView(R.id.ppx_btn_register)
    public Button mBtnRegister;
    /**
     * Wraps mContentLayout and is created in onCreate; showLoginLoading and showLoginFailed
     * dereference it, so neither may run before onCreate.
     */
    public LoadingHelper loadingHelper;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("账号注册");
        // mContentLayout must already be bound here, since the helper toggles this layout between
        // its content and a loading state.
        loadingHelper = new LoadingHelper(mContentLayout);

        // 隐藏密码
        mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // 初始化协议文本
        setupLicenceText();
    }

    @Override
    public LoginAccountPresenter createPresenter() {
        return new LoginAccountPresenter(this);
    }

    @Override
    public void showLoginLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void showLoginFailed() {
        // Only brings the form back so the user can edit and resubmit; no message is shown from
        // here.
        loadingHelper.showContent();
    }

    @Override
    public void onLoginSucceeded() {
        // Closes the screen without calling setResult, so the caller gets no explicit result.
        finish();
    }

    @OnClick({R.id.ppx_btn_register, R.id.ppx_iv_toggle_pwd, R.id.ppx_tv_register_licence})
    public void onClick(View view) {
        // Dispatches the three bound views by id. The register case checks name, then password,
        // then the agreement, and stops at the first failure with a toast.
        switch (view.getId()) {
            case R.id.ppx_btn_register:  // 注册
                // 校验表单
                String userName = mEtUserName.getText().toString();
                // Lengths are counted in Java chars, 4 to 16 inclusive: "abc" (3) or a 17-char
                // entry is rejected, "abcd" passes. Only length is tested, not which characters
                // are used.
                String userPwd = mEtPwd.getText().toString();
                // 验证账号
                if (TextUtils.isEmpty(userName) || userName.length() < 4 || userName.length() > 16) {
                    showToast("请输入4-16位数字/字母账号");
                    return;
                }
                // 验证密码
                if (TextUtils.isEmpty(userPwd) || userPwd.length() < 4 || userPwd.length() > 16) {
                    showToast("请输入4-16位数字/字母密码");
                    return;
                }
                // 验证是否同意协议
                if (!mCbLicence.isChecked()) {
                    showToast("请先勾选同意后再进行注册");
                    return;
                }

                // The checked name and password go to the presenter's login call, and its outcome
                // comes back through showLoginLoading, showLoginFailed and onLoginSucceeded.
                getPresenter().login(userName, userPwd);
                hideSoftInput(this);
                break;
            case R.id.ppx_iv_toggle_pwd:  // 显示密码
                // The comparison uses the bare visible-password flag, while the masked state is
                // set as PASSWORD | CLASS_TEXT, so a masked field never matches. Starting masked,
                // the first tap takes the else branch and reveals the text, and the second tap
                // matches here and masks it again.
                if (mEtPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mTogglePwd.setImageResource(R.drawable.ppx_ic_pwd_hide_gray);
                } else {
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mTogglePwd.setImageResource(R.drawable.ppx_ic_pwd_show_gray);
                }
                break;
            case R.id.ppx_tv_register_licence: // 协议
                // Tapping the agreement sentence flips the checkbox, so the line works as its
                // label.
                mCbLicence.setChecked(!mCbLicence.isChecked());
                break;
        }
    }

    /**
     * 设置阅读同意协议
     */
    public final void setupLicenceText() {
        String licenceText = "已阅读并同意《用户协议》、《隐私政策》、\n《儿童协议保护指引》和《第三方SDK列表》";
        String userProtocol = "用户协议";
        String privacyProtocol = "隐私政策";
        String childProtocol = "儿童协议保护指引";
        String sdkProtocol = "第三方SDK列表";

        // setSpan below reads each range as [0] = start and [1] = end, so the sentence and the
        // four titles must be edited together.
        int[] userProtocolRange = SpanIndexUtil.findRange(licenceText, userProtocol);
        int[] privacyProtocolRange = SpanIndexUtil.findRange(licenceText, privacyProtocol);
        int[] childProtocolRange = SpanIndexUtil.findRange(licenceText, childProtocol);
        int[] sdkProtocolRange = SpanIndexUtil.findRange(licenceText, sdkProtocol);

        // All four titles must be found. If even one range is null, the sentence is shown as plain
        // text with no links at all, not partly linked.
        if (userProtocolRange == null || privacyProtocolRange == null || childProtocolRange == null || sdkProtocolRange == null) {
            AppLogger.info("===登录界面的协议，处理有异常，将不能点击链接。");
            mTvLicence.setText(licenceText);
            return;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(licenceText);

        // Each span reads its URL from SdkGlobalConfig when tapped, not when built, so later
        // config values are used.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppNavigator.openGameWebUrl(SdkGlobalConfig.getInstance().getProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super.updateDrawState is not called, so the link color is not applied; the title
                // keeps the view's text color and only gains an underline.
                ds.setUnderlineText(true);
            }
        }, userProtocolRange[0], userProtocolRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppNavigator.openGameWebUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, privacyProtocolRange[0], privacyProtocolRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppNavigator.openGameWebUrl(SdkGlobalConfig.getInstance().getProtocolChildUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, childProtocolRange[0], childProtocolRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppNavigator.openGameWebUrl(SdkGlobalConfig.getInstance().getSdkUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, sdkProtocolRange[0], sdkProtocolRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        mTvLicence.setMovementMethod(new LinkMovementMethod());
        mTvLicence.setText(spannableStringBuilder);
    }
}
