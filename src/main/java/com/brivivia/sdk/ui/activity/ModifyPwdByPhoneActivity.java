/*
 * Sends the code to the session's bound phone rather than a typed number: getCodePhone returns
 * UserSession.getPhone() and the SMS type is TYPE_MODIFY_PWD, so the phone field stays hidden.
 * Submission sends the code and the new password, with the same 4–16 character rule as
 * ModifyPwdActivity.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import account.UserSession;
import api.AccountSecurityApi;
import http.ApiResponse;
import presenter.SmsCodeSender;

/**
 * 修改登录密码：发到绑定手机号的短信验证码 + 新密码
 */
public class ModifyPwdByPhoneActivity extends AccountFormActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改密码");
        // Reads the session phone once when the page opens; getCodePhone reads it again on every
        // get-code click.
        tvTip.setText("验证码将发送到绑定的手机号：" + UserSession.getPhone());
        showFields(tvTip, etCode, tvGetCode, etPwd);
    }

    @Override
    public String getCodePhone() {
        // If this is empty, the base click handler shows 请输入手机号 and sends nothing.
        return UserSession.getPhone();
    }

    @Override
    public int getSmsType() {
        return SmsCodeSender.TYPE_MODIFY_PWD;
    }

    @Override
    public boolean checkInput() {
        if (TextUtils.isEmpty(text(etCode))) {
            showToast("请输入短信验证码");
            return false;
        }
        String pwd = text(etPwd);
        // Same range as ModifyPwdActivity: 4 to 16 trimmed characters, both ends included.
        if (pwd.length() < 4 || pwd.length() > 16) {
            showToast("请输入4-16位新密码");
            return false;
        }
        return true;
    }

    @Override
    public ApiResponse request() {
        return AccountSecurityApi.modifyPwdByPhone(text(etCode), text(etPwd));
    }

    @Override
    public void onSubmitSuccess(ApiResponse response) {
        showToast("修改成功");
        finish();
    }
}
