/*
 * Shows lottery rules either as an image loaded by Glide or in a WebView. loadUrl sends strings
 * starting with "http" straight to the WebView. Any other string has its markup stripped to text
 * and is wrapped in a styled HTML page. The WebView's settings are applied once from onViewCreated
 * through initView and setupWebView. Both load methods do nothing before the views are bound or
 * when the URL is empty.
 */
package com.brivivia.android.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseMvpFragment;
import com.bumptech.glide.Glide;

import presenter.TreasureLotteryRulePresenter;
import util.NetworkUtils;

/**
 * 开奖规则 fragment
 */
public class TreasureLotteryRuleFragment extends BaseMvpFragment {

    @BindView(R.id.image_view)
    public ImageView mImageView;
    @BindView(R.id.web_view)
    public WebView mWebView;


    /**
     * Does nothing if the image view is not bound or the URL is empty.
     */
    public void loadImage(String url) {
        if (mImageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(this).load(url).into(mImageView);
    }

    public void loadUrl(String url) {
        if (mWebView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The prefix check also matches "https". Anything without the prefix is treated as HTML
        // content, not as an address.
        if (url.startsWith("http")) {
            mWebView.loadUrl(url);
        } else {
            // Html.fromHtml(...).toString() yields plain text with the markup removed. That text
            // is placed in a page whose CSS sets 15px top and side margins and a 45px font size.
            String htmlData = "<html><header>" +
                    "<style type=\"text/css\"> " +
                    "img {width:100%;height:auto;}" +
                    "body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:45px;}" +
                    "</style>" +
                    "</header>" +
                    Html.fromHtml(url).toString() +
                    "</body></html>";
            // Loaded with a null base URL and null history URL, and declared as utf-8 HTML.
            mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }
    }

    public static TreasureLotteryRuleFragment newInstance() {
        return new TreasureLotteryRuleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_treasure_lottery_rule;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupWebView uses mWebView without a null check, so the views must be bound by the time
        // super.onViewCreated returns.
        initView();
    }

    public final void initView() {
        setupWebView();

    }

    @Override
    public TreasureLotteryRulePresenter createPresenter() {
        return null;
    }

    /**
     * 初始化 WebView 设置
     */
    public final void setupWebView() {
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");

        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //网页缩放至屏幕宽度显示
        webSettings.setLoadWithOverviewMode(true);

        // 允许混合内容加载
        if (Build.VERSION.SDK_INT > 21) {
            // The test is strictly greater than 21, so API 21 itself keeps the default
            // mixed-content mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 非阻塞加载图片
        webSettings.setBlockNetworkImage(false);
        // 打开DOM Storage支持
        webSettings.setDomStorageEnabled(true);
        // 根据网络状态设置缓存模式
        if (NetworkUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 关闭安全浏览功能
        if (Build.VERSION.SDK_INT >= 26) {
            // AbstractMethodError is an Error, not an Exception, so it needs its own catch clause.
            try {
                webSettings.setSafeBrowsingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        // Installing any WebViewClient, even one that returns the default result, makes clicked
        // links load inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
