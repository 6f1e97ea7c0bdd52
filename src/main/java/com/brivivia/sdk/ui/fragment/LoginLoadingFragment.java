/*
 * Shows the in-progress login page, with a title and a cancel action forwarded to the
 * LoginActivity presenter; cancel is hidden for channel logins. setTitle can be called before or
 * after the view exists. The title is stored in pendingTitle and applied in onViewCreated, and it
 * is also applied at once if the view is already bound.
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
 * 登录中的界面
 */
public class LoginLoadingFragment extends BaseFragment implements View.OnClickListener {

    public LoginActivity loginActivity;

    public TextView titleText;
    public TextView cancelButton;

    /**
     * Last title given to setTitle; while it is null, the layout's own title text stays.
     */
    public String pendingTitle;

    public static LoginLoadingFragment newInstance() {
        return new LoginLoadingFragment();
    }

    @Override
    public int getLayoutId() {
        return SdkResourceIds.layout.fragment_login_loading;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires a LoginActivity host, whose presenter the cancel click uses.
        loginActivity = (LoginActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(SdkResourceIds.id.tv_login_title);
        cancelButton = view.findViewById(SdkResourceIds.id.tv_login_cancel);

        cancelButton.setOnClickListener(this);

        // Applies a title that was set before the view existed, so an early setTitle call is not
        // lost.
        if (pendingTitle != null) {
            titleText.setText(pendingTitle);
        }

        // Channel logins get no cancel option; all other logins show it explicitly.
        if (ChannelUtil.isChannelLogin() ) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            loginActivity.getPresenter().cancelLogin();
        }
    }

    public void setTitle(String title) {
        // The title is stored first, so a later view creation still shows it. The view is only
        // updated when titleText is already bound.
        this.pendingTitle = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

}
