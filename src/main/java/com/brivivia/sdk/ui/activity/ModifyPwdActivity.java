/*
 * A form with an old password and a new password. The old password must be non-empty and the new
 * one 4–16 characters after trimming. Success shows a toast and closes the page.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import api.AccountSecurityApi;
import http.ApiResponse;

/**
 * 修改登录密码：旧密码 + 新密码（未绑定手机号的账号）
 */
public class ModifyPwdActivity extends AccountFormActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改密码");
        showFields(etOldPwd, etPwd);
    }

    @Override
    public boolean checkInput() {
        if (TextUtils.isEmpty(text(etOldPwd))) {
            showToast("请输入旧密码");
            return false;
        }
        String pwd = text(etPwd);
        // For example, "abc" (3 characters) and any 17-character entry are rejected, while "abcd"
        // passes.
        if (pwd.length() < 4 || pwd.length() > 16) {
            showToast("请输入4-16位新密码");
            return false;
        }
        return true;
    }

    @Override
    public ApiResponse request() {
        return AccountSecurityApi.modifyPwd(text(etOldPwd), text(etPwd));
    }

    @Override
    public void onSubmitSuccess(ApiResponse response) {
        showToast("修改成功");
        finish();
    }
}
