/*
 * Sits between AuthActivity and the login screen when the user is not logged in. It opens login,
 * then reports the outcome to the requesting package through AuthActivity.sendAuthResult. Any
 * resume after the first while still logged out sends failure and closes. onAuthSuccess, called by
 * the presenter, sends success 150 ms later. finish always moves the task to the back first.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseMvpActivity;

import account.UserSession;

import core.ThreadHelper;

import app.action.AppNavigator;
import app.action.PhoneLoginHelper;

import presenter.AuthBridgePresenter;

import util.ToastUtils;

/**
 * 授权桥接
 */
public class AuthBridgeActivity extends BaseMvpActivity<AuthBridgePresenter> implements
        AuthBridgePresenter.AuthBridgeView {

    @BindView(R.id.layout_root_view)
    public LinearLayout mLayoutRootView;

    public String packageName;
    /**
     * True until the first onResume ends; it tells the initial launch apart from coming back from
     * the login screen.
     */
    public boolean firstResume = true;
    /**
     * True when PhoneLoginHelper was already initialized. Otherwise this call starts
     * initialization, the root view is shown, and login opens after a 3 s delay.
     */
    public boolean loggedIn = false;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_auth_bridge;
    }

    @Override
    public AuthBridgePresenter createPresenter() {
        return new AuthBridgePresenter(this);
    }

    @Override
    public void finish() {
        // Sends the whole task to the background before finishing, so closing does not bring up
        // another screen of this app.
        moveTaskToBack(true);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initState();
    }

    public final void initState() {
        if (!PhoneLoginHelper.getInstance().isInitialized()) {
            PhoneLoginHelper.getInstance().initVerifyHelper();
            loggedIn = false;
        } else {
            loggedIn = true;
        }
        mLayoutRootView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // An empty package shows a toast and finishes, but the visibility and helper setup above
        // have already run.
        packageName = getIntent().getStringExtra("INTENT_KEY_PACKAGE_NAME");
        if (TextUtils.isEmpty(packageName)) {
            ToastUtils.show("请传递包名");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reached, for example, on returning from login without logging in: failure is reported
        // and the screen closes.
        if (!firstResume && !UserSession.isLogin()) {
            AuthActivity.sendAuthResult(1, packageName, false);
            finish();
        }
        if (firstResume) {
            if (loggedIn) {
                AppNavigator.openLogin();
            } else {
                ThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 打开登录界面
                        AppNavigator.openLogin();
                    }
                }, 3000);
            }
        }
        firstResume = false;
    }


    @Override
    public void onAuthSuccess() {
        // Success is reported 150 ms after the callback, and then the bridge closes.
        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                AuthActivity.sendAuthResult(1, packageName, true);
                finish();
            }
        }, 150);

    }
}
