/*
 * Opens the shared LoginActivity on its phone page by returning PAGE_PHONE as the first page.
 */
package com.brivivia.android.ui.activity;

import com.brivivia.sdk.ui.activity.LoginActivity;

/**
 * 短信验证码登录页（一键登录不可用时的登录页）
 */
public class LoginByPhoneActivity extends LoginActivity {

    @Override
    public int getFirstPage() {
        return PAGE_PHONE;
    }
}
