/*
 * Shows the login-failed page with a retry action and a cancel action, both forwarded to the
 * hosting LoginActivity's presenter. The cancel action is hidden for channel logins. setTitleText
 * writes straight to the bound view, so it needs onViewCreated to have run first.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.ui.activity.LoginActivity;

import helper.ChannelUtil;

import app.device.SdkResourceIds;

/**
 * 登录失败界面
 */
public class LoginFailedFragment extends BaseFragment implements View.OnClickListener {

    public LoginActivity loginActivity;

    public TextView titleText;
    public TextView retryButton;
    public TextView cancelButton;

    public static LoginFailedFragment newInstance() {
        return new LoginFailedFragment();
    }

    @Override
    public int getLayoutId() {
        return SdkResourceIds.layout.fragment_login_failed;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires a LoginActivity host. It is set before the user can tap either action,
        // since the click handler depends on it.
        loginActivity = (LoginActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(SdkResourceIds.id.tv_login_title);
        retryButton = view.findViewById(SdkResourceIds.id.tv_login_retry);
        cancelButton = view.findViewById(SdkResourceIds.id.tv_login_cancel);
        cancelButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // The retry view's text is fixed in code here, replacing any text the layout sets.
        retryButton.setText("登录失败，请点击重试");
        // Channel logins get no cancel option; all other logins show it explicitly.
        if (ChannelUtil.isChannelLogin()) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == retryButton) {
            loginActivity.getPresenter().retryLogin();
        } else if (v == cancelButton) {
            loginActivity.getPresenter().cancelLogin();
        }
    }

    public void setTitleText(String title) {
        // titleText is null until onViewCreated binds it, so this call is only valid after the
        // view exists.
        titleText.setText(title);
    }

}
