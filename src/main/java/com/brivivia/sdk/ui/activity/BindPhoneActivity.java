/*
 * Uses the shared form with the phone field, the code field and the get-code button. It requires
 * an 11-character phone and a non-empty code, and binds through AccountSecurityApi. On success it
 * stores the phone in the session and broadcasts before closing.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import account.UserSession;
import api.AccountSecurityApi;
import broadcast.BroadcastSender;
import http.ApiResponse;
import presenter.SmsCodeSender;

/**
 * 绑定手机号：手机号 + 短信验证码
 */
public class BindPhoneActivity extends AccountFormActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("绑定手机号");
        showFields(etPhone, etCode, tvGetCode);
    }

    @Override
    public int getSmsType() {
        return SmsCodeSender.TYPE_BIND_PHONE;
    }

    @Override
    public boolean checkInput() {
        // Only the trimmed length is compared, so a 10- or 12-character entry is rejected here
        // before the code check.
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
        return AccountSecurityApi.bindPhone(text(etPhone), text(etCode));
    }

    @Override
    public void onSubmitSuccess(ApiResponse response) {
        // Reads the field again at success time, so the saved value is whatever the field holds
        // when the response arrives.
        savePhone(text(etPhone));
        showToast("绑定成功");
        finish();
    }

    /**
     * 会话中的用户记下新手机号，并广播绑定成功、资料变化
     */
    public static void savePhone(String phone) {
        // With no session user nothing is stored, but both broadcasts are still sent.
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            userInfo.setBindPhoneNum(phone);
            UserSession.setUserInfo(userInfo);
        }
        BroadcastSender.send(new Intent(SDKActions.BIND_PHONE_SUCCESS));
        BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
    }
}
