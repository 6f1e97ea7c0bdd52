/*
 * Help screen for a forgotten mode password. It renders the HTML held in
 * AppConfig.youngModeFindPwdHtml in a WebView and offers a button that opens customer service. It
 * has no presenter, so nothing here may dereference one.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import app.action.AppNavigator;

import config.AppConfig;

import app.presenter.YoungModeOpenPresenter;

/**
 * 找回青少年模式密码
 */
public class YoungModeFindPwdActivity extends BaseTitleActivity
{
    @BindView(R.id.view_webview)
    public WebView mViewWebview;

    @Override
    public int getLayoutId()
    {
        return R.layout.app_activity_young_mode_find_pwd;
    }

    @Override
    public YoungModeOpenPresenter createPresenter()
    {
        // Null because this screen makes no requests; only the WebView and the service button are
        // used.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText("\u627e\u56de\u9752\u5c11\u5e74\u6a21\u5f0f\u5bc6\u7801");

        initView();
    }

    public final void initView()
    {
        // Settings are applied before loadData so the first render already uses them.
        setupWebView();
        // When the configured HTML is null or empty, the WebView stays blank instead of loading
        // empty content.
        if (!TextUtils.isEmpty(AppConfig.youngModeFindPwdHtml))
        {
            // The charset in the MIME type is what tells the WebView to read the string as UTF-8.
            mViewWebview.loadData(AppConfig.youngModeFindPwdHtml, "text/html; charset=UTF-8", null);
        }
    }

    public final void setupWebView()
    {
        mViewWebview.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mViewWebview.getSettings();
        // JavaScript is enabled so any scripts in the configured HTML run.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        // SINGLE_COLUMN fits the text to the screen width, and horizontal scrolling is already
        // disabled above.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
    }

    @OnClick(R.id.btn_service)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_service:
                AppNavigator.startCustomerService();
                break;
        }
    }
}
