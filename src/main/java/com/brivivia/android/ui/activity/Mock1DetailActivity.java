/*
 * Shows a strategy article whose id comes from the intent. The presenter loads it, and
 * onDetailLoaded feeds the HTML into a WebView as base64 data. The WebView client intercepts every
 * navigation. For links on the app's API host, it passes the decoded jumpdata parameter to
 * AppNavigator, and the WebView itself never navigates. While MockActivity.sBlocked is set, even
 * that forwarding is skipped.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.StrategyInfo;
import com.brivivia.android.databinding.AppActivityC1StrategyDetailBinding;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.JumpInfo;

import util.ToastUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import loading.LoadingHelper;

import app.action.AppNavigator;

import app.presenter.StrategyDetailPresenter;

/**
 * 攻略详情
 */
public class Mock1DetailActivity extends BaseTitleActivity<StrategyDetailPresenter> implements StrategyDetailPresenter.StrategyDetailView {

    /**
     * Key that getIntentData reads the article id from.
     */
    public static String STRATEGY_ID_KEY = "KEY_STRATEGY_ID";
    public AppActivityC1StrategyDetailBinding binding;
    public LoadingHelper loadingHelper;

    public String strategyId;

    @Override
    public StrategyDetailPresenter createPresenter() {
        // Passes strategyId as it stands at this call; it is null when there is no intent or no
        // extra.
        return new StrategyDetailPresenter(this, strategyId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs binding, which createContentView fills during super.onCreate, so it must come
        // after that call.
        initWebView();
        loadingHelper = new LoadingHelper(binding.getRoot());
        setTitleText("游戏攻略");
        getPresenter().loadDetail();
    }

    @Override
    public View createContentView() {
        binding = AppActivityC1StrategyDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            strategyId = intent.getStringExtra(STRATEGY_ID_KEY);
        }
    }

    public final void initWebView() {
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setWebViewClient(new DetailWebViewClient());
        WebSettings settings = binding.webView.getSettings();
        // Script is on for the loaded article HTML, and single-column layout fits text to the
        // screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
    }

    public static class DetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // While MockActivity is alive, every navigation is swallowed without forwarding.
            if (MockActivity.sBlocked) {
                return true;
            }
            try {
                if (!TextUtils.isEmpty(url)) {
                    // 拦截url
                    if (isJumpHost(url) && url.contains("jumpdata=")) {
                        String str = url.substring(url.indexOf("jumpdata=") + 9);
                        String decode = URLDecoder.decode(str);
                        if (!TextUtils.isEmpty(decode)) {
                            AppNavigator.handleJump(com.brivivia.sdk.common.entity.JumpInfo.fromJson(decode));
                        }
                    }
                    // Returns true for each non-empty URL, on any host, so the WebView never loads
                    // pages itself.
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also reached for empty URLs and after any parsing exception, so those are swallowed
            // too.
            return true;
        }

        /**
         * Compares the host case-insensitively. "m.api.app.example" and "API.app.example" pass,
         * but "xapi.app.example" fails because a subdomain needs the leading dot.
         */
        private static boolean isJumpHost(String url) {
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            return host.equals("api.app.example") || host.endsWith(".api.app.example");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    // 详情加载完返回
    @Override
    public void onDetailLoaded(StrategyInfo info) {
        loadingHelper.showContent();
        if (info != null && !TextUtils.isEmpty(info.getContent())) {
            // Base64 keeps characters such as '#' and '%' in the HTML from being read as URL
            // syntax by loadData.
            String encoded = Base64.encodeToString(info.getContent().getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING);
            binding.webView.loadData(encoded, "text/html; charset=UTF-8", "base64");
        }
    }

    // 详情加载错误
    @Override
    public void onLoadFailed() {
        // Showing content on failure also clears the loading state before the toast.
        loadingHelper.showContent();
        ToastUtils.show("加载失败");
    }

    // 加载详情
    @Override
    public void onLoadStart() {
        loadingHelper.showLoading();
    }

}
