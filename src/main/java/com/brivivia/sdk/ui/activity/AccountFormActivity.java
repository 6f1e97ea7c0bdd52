/*
 * Shared base for the account-security forms. onCreate binds every form view and wires the
 * get-code button to SmsCodeSender and the submit button to submit(). Subclasses choose the
 * visible fields with showFields and supply checkInput, request and onSubmitSuccess. submit runs
 * checkInput on the UI thread and request on a background thread through AsyncLoader, then passes
 * a successful response to onSubmitSuccess and shows a failed one as a toast. SmsCodeSender calls
 * back into this activity for send success and the countdown, which sets the get-code button's
 * text and enabled state.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import app.action.ProgressDialogHelper;
import http.ApiResponse;
import mvp.BasePresenter;
import presenter.SmsCodeSender;
import task.AsyncLoader;
import util.ToastUtils;

/**
 * 账号与安全各页共用的表单：手机号、短信验证码、密码、姓名、身份证号，按页面需要显示其中几项；
 * 提交在后台线程执行，成功后交给 onSubmitSuccess
 */
public abstract class AccountFormActivity extends BaseTitleActivity<BasePresenter> implements SmsCodeSender.SmsCodeListener {

    /**
     * All views are bound in onCreate, so subclasses may touch them only after calling
     * super.onCreate.
     */
    public TextView tvTip;
    public EditText etPhone;
    public EditText etCode;
    public TextView tvGetCode;
    public EditText etOldPwd;
    public EditText etPwd;
    public EditText etName;
    public EditText etIdCard;
    public SmsCodeSender smsCodeSender;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_account_form;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTip = findViewById(R.id.tv_form_tip);
        etPhone = findViewById(R.id.et_form_phone);
        etCode = findViewById(R.id.et_form_code);
        tvGetCode = findViewById(R.id.tv_form_get_code);
        etOldPwd = findViewById(R.id.et_form_old_pwd);
        etPwd = findViewById(R.id.et_form_pwd);
        etName = findViewById(R.id.et_form_name);
        etIdCard = findViewById(R.id.et_form_idcard);
        // This activity is the listener, so the onSendCodeSuccess, onCountdown and
        // onCountdownFinished methods below are driven by this sender.
        smsCodeSender = new SmsCodeSender(this);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through getCodePhone, which subclasses may override. When
                // ModifyPwdByPhoneActivity returns an empty session phone, the same 请输入手机号 toast
                // shows and nothing is sent.
                String phone = getCodePhone();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                smsCodeSender.sendSmsCode("", "", phone, getSmsType());
            }
        });
        findViewById(R.id.btn_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 显示表单中的几项
     */
    public void showFields(View... views) {
        // Only makes views visible; views not passed keep the visibility the layout gives them.
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public String text(EditText editText) {
        // Trimmed, so input made only of spaces counts as empty in every check, and length checks
        // ignore leading and trailing spaces.
        return editText.getText().toString().trim();
    }

    /**
     * 接收验证码的手机号，默认为输入的手机号
     */
    public String getCodePhone() {
        return text(etPhone);
    }

    /**
     * 验证码用途，见 SmsCodeSender.TYPE_*
     */
    public int getSmsType() {
        // Default purpose. BindPhoneActivity returns the same value, and ModifyPwdByPhoneActivity
        // overrides it.
        return SmsCodeSender.TYPE_BIND_PHONE;
    }

    /**
     * 校验输入，不通过时提示并返回 false
     */
    public abstract boolean checkInput();

    /**
     * 在后台线程提交
     */
    public abstract ApiResponse request();

    public abstract void onSubmitSuccess(ApiResponse response);

    public void submit() {
        // Invalid input returns before the keyboard, the countdown or the dialog are touched, and
        // checkInput shows its own toast.
        if (!checkInput()) {
            return;
        }
        hideSoftInput(this);
        smsCodeSender.stopCountdown();
        // Every submit that passes checkInput shows the dialog once, and onResult dismisses it in
        // both branches.
        ProgressDialogHelper.getInstance().showDialog("正在提交...");
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // Runs off the UI thread, so request() implementations only read text and call the
                // API; they must not update views.
                return request();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                ProgressDialogHelper.getInstance().dismissDialog();
                if (response.isSuccess()) {
                    onSubmitSuccess(response);
                } else {
                    // The server message is preferred; a null or empty message falls back to the
                    // generic text.
                    ToastUtils.show(TextUtils.isEmpty(response.getMessage()) ? "提交失败" : response.getMessage());
                }
            }
        });
    }

    @Override
    public void onSendCodeSuccess() {
        showToast("验证码发送成功，请注意查收");
    }

    @Override
    public void onCountdown(int seconds) {
        // Disabled while counting and labelled with the remaining seconds, for example "5s".
        // onCountdownFinished enables it again as 重新获取.
        tvGetCode.setEnabled(false);
        tvGetCode.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        tvGetCode.setEnabled(true);
        tvGetCode.setText("重新获取");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate did not get as far as creating the sender.
        if (smsCodeSender != null) {
            smsCodeSender.stopCountdown();
        }
    }
}
