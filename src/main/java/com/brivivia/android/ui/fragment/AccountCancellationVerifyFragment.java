/*
 * Verifies the user's identity before account cancellation, using an SMS code when the session has
 * a phone number and the login password otherwise. onViewCreated picks the mode once from
 * UserSession and stores it in isRegisteredByPhone. Both the empty-input toast and the flag passed
 * to the activity depend on that field. In phone mode a SmsCodeSender is created with this
 * fragment as its listener, so the send result and countdown ticks come back through the three
 * callbacks that update the get-code button.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseFragment;

import account.UserSession;
import app.presenter.AccountCancellationPresenter;
import presenter.SmsCodeSender;

/**
 * 注销账号第 3 步：验证身份。绑定了手机号的账号用短信验证码，其它账号用登录密码
 */
public class AccountCancellationVerifyFragment extends BaseFragment implements SmsCodeSender.SmsCodeListener {

    public boolean isRegisteredByPhone;
    public TextView tvAccount;
    public EditText etCode;
    public TextView tvGetCode;
    public SmsCodeSender smsCodeSender;

    public static AccountCancellationVerifyFragment newInstance() {
        return new AccountCancellationVerifyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_account_cancellation_verify;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAccount = view.findViewById(R.id.tv_account);
        etCode = view.findViewById(R.id.et_code);
        tvGetCode = view.findViewById(R.id.tv_get_code);

        final String phone = UserSession.getPhone();
        // A null or empty phone selects password mode, and smsCodeSender then stays null.
        isRegisteredByPhone = !TextUtils.isEmpty(phone);
        if (isRegisteredByPhone) {
            tvAccount.setText("手机号：" + phone);
            etCode.setHint("请输入短信验证码");
            tvGetCode.setVisibility(View.VISIBLE);
            smsCodeSender = new SmsCodeSender(this);
            tvGetCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the user name, an empty string, the phone and the cancellation type;
                    // the countdown that follows arrives through onCountdown.
                    smsCodeSender.sendSmsCode(UserSession.getUserName(), "", phone, SmsCodeSender.TYPE_CANCELLATION);
                }
            });
        } else {
            tvAccount.setText("账号：" + UserSession.getUserName());
            etCode.setHint("请输入登录密码");
            tvGetCode.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast(isRegisteredByPhone ? "请输入短信验证码" : "请输入登录密码");
                    return;
                }
                // The same text field holds either the SMS code or the password, and the boolean
                // tells the activity which one it is.
                if (getActivity() instanceof AccountCancellationPresenter.AccountCancellationView) {
                    ((AccountCancellationPresenter.AccountCancellationView) getActivity()).onVerifyCodeSent(isRegisteredByPhone, code);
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
        // The button stays disabled for the whole countdown, so no new code can be requested until
        // onCountdownFinished enables it again.
        tvGetCode.setEnabled(false);
        tvGetCode.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        tvGetCode.setEnabled(true);
        tvGetCode.setText("重新获取");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // smsCodeSender exists only in phone mode, hence the null check. Its countdown is stopped
        // together with the view whose button it updates.
        if (smsCodeSender != null) {
            smsCodeSender.stopCountdown();
        }
    }
}
