/*
 * Form for changing the bound phone number. It supplies the parts the AccountFormActivity base
 * uses: the SMS code type, the input check, the API call and the success handling.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.sdk.ui.activity.AccountFormActivity;
import com.brivivia.sdk.ui.activity.BindPhoneActivity;

import account.UserSession;
import api.AccountSecurityApi;
import http.ApiResponse;
import presenter.SmsCodeSender;

/**
 * 更换绑定的手机号：新手机号 + 发到新手机号的短信验证码
 */
public class AppReBindPhoneActivity extends AccountFormActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("更换手机号");
        tvTip.setText("当前绑定的手机号：" + UserSession.getPhone());
        etPhone.setHint("请输入新手机号");
        // Only these four views are shown, so the form asks for just the new number and the code
        // sent to it.
        showFields(tvTip, etPhone, etCode, tvGetCode);
    }

    @Override
    public int getSmsType() {
        return SmsCodeSender.TYPE_REBIND_PHONE;
    }

    @Override
    public boolean checkInput() {
        // Only the length is checked, so a 10-character entry fails while any 11 characters pass.
        if (text(etPhone).length() != 11) {
            showToast("请输入11位手机号");
            return false;
        }
        if (TextUtils.isEmpty(text(etCode))) {
            showToast("请输入短信验证码");
            return false;
        }
        return true;
    }

    @Override
    public ApiResponse request() {
        return AccountSecurityApi.rebindPhone(text(etPhone), text(etCode));
    }

    @Override
    public void onSubmitSuccess(ApiResponse response) {
        // The number is read from etPhone again rather than from the response. It is saved through
        // BindPhoneActivity before the screen closes.
        BindPhoneActivity.savePhone(text(etPhone));
        showToast("更换成功");
        finish();
    }
}
