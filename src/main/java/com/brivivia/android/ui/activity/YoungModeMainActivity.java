/*
 * Entry screen for the mode. It renders configured HTML in a WebView and shows either the open
 * button or the change-password and close buttons, chosen from the young-mode flag on the session
 * user. refreshState is the single place that maps that flag to the views. It runs once at
 * creation and again whenever onStateChanged is invoked. The buttons only navigate to the open,
 * change-password and close screens, which change the flag and broadcast USER_INFO_CHANGED.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import app.action.AppNavigator;

import config.AppConfig;

import app.presenter.YoungModeMainPresenter;

import account.UserSession;

/**
 * 青少年模式
 */
public class YoungModeMainActivity extends BaseTitleActivity<YoungModeMainPresenter> implements YoungModeMainPresenter.YoungModeMainView
{

    @BindView(R.id.view_webview)
    public WebView mViewWebview;

    @BindView(R.id.iv_state)
    public ImageView mIvState;

    @BindView(R.id.tv_state)
    public TextView mTvState;

    @BindView(R.id.btn_open)
    public AlphaButton mBtnOpen;

    @BindView(R.id.btn_change_pwd)
    public AlphaButton mBtnChangePwd;

    @BindView(R.id.btn_close)
    public AlphaButton mBtnClose;

    @Override
    public int getLayoutId()
    {
        return R.layout.app_activity_young_mode_main;
    }

    @Override
    public YoungModeMainPresenter createPresenter()
    {
        return new YoungModeMainPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText("\u9752\u5c11\u5e74\u6a21\u5f0f");

        initView();
    }

    public final void initView()
    {
        setupWebView();
        // An absent or empty HTML string leaves the WebView blank; the state views are still set
        // below.
        if (!TextUtils.isEmpty(AppConfig.youngModeMainHtml))
        {
            mViewWebview.loadData(AppConfig.youngModeMainHtml, "text/html; charset=UTF-8", null);
        }

        // Runs after the WebView setup, so the initial button set reflects the session user at
        // creation time.
        refreshState();
    }

    public final void setupWebView()
    {
        mViewWebview.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mViewWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
    }

    @OnClick({R.id.btn_open, R.id.btn_change_pwd, R.id.btn_close})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_open:
                // Opening needs a login. Without one, the login screen is started, a toast is
                // shown and the open screen is not launched.
                if (!UserSession.isLogin())
                {
                    AppNavigator.openLogin();
                    showToast("\u8bf7\u5148\u767b\u5f55");
                    return;
                }
                AppNavigator.openYoungModeOpen();
                break;
            case R.id.btn_change_pwd:
                // No login check here; this button and close are visible only when refreshState
                // found user info with a non-zero flag.
                AppNavigator.openYoungModeChangePwd();
                break;
            case R.id.btn_close:
                AppNavigator.openYoungModeClose();
                break;
        }
    }

    @Override
    public void onStateChanged()
    {
        // Re-reads the session user instead of trusting cached view state, so the buttons follow
        // changes made on other screens.
        refreshState();
    }

    /**
     * Both branches set the icon, the text and all three buttons, so repeated calls always leave a
     * consistent screen.
     */
    public final void refreshState()
    {
        UserInfo userInfo = UserSession.getUserInfo();
        // A null user counts as off, the same as flag 0. For example, flag 1 shows the open icon,
        // hides the open button and shows change-password and close.
        if (userInfo != null && userInfo.getYoungModState() != 0)
        {
            mIvState.setImageResource(R.drawable.app_ic_young_mode_open);
            mTvState.setText("\u9752\u5c11\u5e74\u6a21\u5f0f\u5df2\u5f00\u542f");
            mBtnOpen.setVisibility(View.GONE);
            mBtnChangePwd.setVisibility(View.VISIBLE);
            mBtnClose.setVisibility(View.VISIBLE);
        }
        else
        {
            mIvState.setImageResource(R.drawable.app_ic_young_mode_close);
            mTvState.setText("\u9752\u5c11\u5e74\u6a21\u5f0f\u672a\u5f00\u542f");
            mBtnOpen.setVisibility(View.VISIBLE);
            mBtnChangePwd.setVisibility(View.GONE);
            mBtnClose.setVisibility(View.GONE);
        }
    }
}
