/*
 * Opens the shared LoginActivity on its account page by returning PAGE_ACCOUNT as the first page.
 */
package com.brivivia.android.ui.activity;

import com.brivivia.sdk.ui.activity.LoginActivity;

/**
 * 账号密码登录页，可由 extra “username” 预填账号
 */
public class LoginByAccountActivity extends LoginActivity {

    @Override
    public int getFirstPage() {
        return PAGE_ACCOUNT;
    }
}
