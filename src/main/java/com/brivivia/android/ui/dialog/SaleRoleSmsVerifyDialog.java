/*
 * Collects a verification code before a sale is submitted. The send label asks SmsCodeSender for a
 * code to the resolved phone number. As the sender's listener, the dialog shows a toast on success
 * and turns the label into a countdown until the sender reports it finished. Confirm trims the
 * entered code, rejects an empty one and passes it to the verify listener, dismissing itself only
 * when none is set; each dismiss stops the sender's countdown first.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;

import account.UserSession;
import dialog.BaseDialog;
import presenter.SmsCodeSender;
import util.ToastUtils;

/**
 * 提交卖号前的短信验证：向绑定的手机发验证码，填好后把验证码交给监听者
 */
public class SaleRoleSmsVerifyDialog extends BaseDialog implements SmsCodeSender.SmsCodeListener {

    /**
     * 验证码用途：卖号验证（SmsCodeSender 的 1-6 之外）
     */
    public static final int SMS_TYPE_SALE_ROLE = 7;

    public interface OnVerifyListener {
        void onVerify(String code);
    }

    public final String phone;
    public final String pointsText;
    /**
     * Created with this dialog as its listener, so the countdown callbacks update tvSendCode.
     */
    public final SmsCodeSender smsCodeSender = new SmsCodeSender(this);
    public OnVerifyListener onVerifyListener;
    public EditText etCode;
    public TextView tvSendCode;

    /**
     * phone 为空时发到账号绑定的手机；pointsText 是卖出后可得的积分，为空时不提
     */
    public SaleRoleSmsVerifyDialog(Context context, String phone, String pointsText) {
        super(context);
        // An empty or null phone falls back to UserSession's phone; the message text below still
        // checks that value for null.
        this.phone = TextUtils.isEmpty(phone) ? UserSession.getPhone() : phone;
        this.pointsText = pointsText;
        setMessageLayout(R.layout.app_dialog_sale_role_sms_verify);
        setTitleText("短信验证");
        String content = "验证码将发送到手机 " + (this.phone == null ? "" : this.phone);
        if (!TextUtils.isEmpty(pointsText)) {
            content += "\n卖出后可获得 " + pointsText;
        }
        setContentText(content);
        setConfirmText("提交审核");
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        this.onVerifyListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etCode = findViewById(R.id.et_sms_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends for the resolved phone under type 7; repeated taps are blocked only while
                // onCountdown has disabled the label.
                smsCodeSender.sendSmsCode(UserSession.getUserName(), "", phone, SMS_TYPE_SALE_ROLE);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (onVerifyListener != null) {
                    onVerifyListener.onVerify(code);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Stops the countdown before dismissing, whether the dialog closes from confirm or from
        // elsewhere.
        smsCodeSender.stopCountdown();
        super.dismiss();
    }

    @Override
    public void onSendCodeSuccess() {
        ToastUtils.show("验证码已发送");
    }

    @Override
    public void onCountdown(int seconds) {
        // Each tick disables the label, so it cannot ask for another code until
        // onCountdownFinished enables it again.
        tvSendCode.setEnabled(false);
        tvSendCode.setText(seconds + "秒后重发");
    }

    @Override
    public void onCountdownFinished() {
        tvSendCode.setEnabled(true);
        // Restores the label text and enables it for a new request.
        tvSendCode.setText("获取验证码");
    }
}
