/*
 * Hosts a web page in a WebView and lets that page reach native features. The page calls methods
 * on the JavaWebExternal object, which is registered as "BTGO". The activity answers either with a
 * return value or later, by loading a "javascript:" callback URL that runs in the page. Bridge
 * methods run off the UI thread, so any change to views goes through runOnUiThread or through
 * messageHandler, an ActivityHandler that acts on integer codes 0 to 4. Presenter callbacks for
 * download, install, login and share are turned into script calls the same way. The field
 * destroyed keeps queued work away from released views.
 */
package com.brivivia.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.ShareInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import util.FileUtils;
import util.NetworkUtils;

import params.CommonParams;

import download.DownloadManager;

import downloader.DownloadTaskManager;

import app.model.ShareOption;

import install.InstallManager;

import analytics.AnalyticsTracker;

import tracker.DownloadTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.action.AppNavigator;
import app.ui.DensityUtils;
import presenter.ActivityPresenterFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mvp.BasePresenter;

import account.UserSession;

import share.ShareHelper;

import app.device.ActivityUtils;
import helper.DeviceInfoUtils;
import app.device.RequestSerializer;

import log.AppLogger;

import task.DownloadTask;

/**
 * 游戏WEB页
 */
public class AppGameWebActivity extends BaseTitleActivity implements ActivityPresenterFactory.ActivityCallbacks, ShareHelper.ShareListener {
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.progress_bar)
    public ProgressBar mProgress;
    @BindView(R.id.view_line)
    public View mLine;

    /**
     * Holds the caption from the "title" extra. If that is empty, it takes the first non-empty
     * page title. It is also the fallback share title and the value reportPageDuration compares
     * against the invite entrance caption.
     */
    public String titleText = "";
    /**
     * The last URL passed to loadUrl, stored without the appended common parameters. It is also
     * the fallback share URL.
     */
    public String url = "";
    /**
     * Set when a main-frame load fails. It makes onPageFinished hide the progress bar at once
     * instead of after the delay.
     */
    public boolean pageError;
    /**
     * Created in initView on the UI thread, so its messages are handled there. It is null before
     * that, so nothing may post to it earlier.
     */
    public Handler messageHandler;
    // 记录分享相关信息
    public ShareInfo shareInfo;
    // 判断是否为当前页面销毁释放标志
    public boolean destroyed;
    // 标记title是否隐藏
    public boolean titleHidden;

    /**
     * The order matters. The WebView is configured before the handler exists, and loadUrl comes
     * last because it posts code 1 to messageHandler.
     */
    public final void initView() {
        setBackButtonVisible(false);
        setTitleText("加载中");
        setCloseButton(true, R.drawable.app_ic_title_close);
        //设置Web
        setupWebView();

        //消息处理器初始化
        messageHandler = new ActivityHandler(this);
        //初始化数据，加载页面
        loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so url and titleText are already set when the
        // base class starts. If "web_url" is missing, url stays empty or null and loadUrl loads
        // nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("web_url");
            if (extras.containsKey("title")) {
                titleText = extras.getString("title");
            }
            AppLogger.debug("AppGameWebActivity", "mUrl is " + url);
        }
        super.onCreate(savedInstanceState);
        // initView uses mWebView directly, so it runs only after super.onCreate has returned.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first. It asks the page to run its backReload
        // function through a code 3 message.
        notifyResume();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and closes the screen only when there is no earlier
        // page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the WebView is released, so ActivityHandler drops messages still queued, such
        // as the delayed code 0 from onPageFinished.
        destroyed = true;
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.stopLoading();
            mWebView.destroy();
            // Nulled so that loadUrl, goBackInWebView and hideProgressAndEnableImages, which all
            // check for null, skip the released view.
            mWebView = null;
        }
    }

    @Override
    public void setTitleText(String title) {
        super.setTitleText(title);
        // Every title change also resets the page name to the fixed H5 label, whatever title was
        // passed.
        setPageName("H5页面");
    }

    @Override
    public BasePresenter createPresenter() {
        return new ActivityPresenterFactory(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_game_web;
    }

    @Override
    public void reportPageDuration() {
        // The base class reports duration first. An extra analytics event with the same duration
        // is sent only when titleText equals the invite entrance caption.
        super.reportPageDuration();

        // 从"邀请赚钱"进入时，记录页面停留时长
        if ("邀请赚钱".equals(titleText)) {
            Map<String, String> params = new HashMap<>();
            params.put("entranceID", "2");
            params.put("entranceName", "邀请赚钱");
            params.put("duration", String.valueOf(duration));
            AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", params);
        }
    }

    /**
     * Runs UI work posted from bridge calls and WebView callbacks on the thread that created it.
     * The weak reference means queued messages do not hold the activity in memory.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<AppGameWebActivity> activityRef;

        public ActivityHandler(AppGameWebActivity instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppGameWebActivity webActivity = activityRef.get();
            // Messages that arrive after onDestroy, or after the activity has been collected, are
            // ignored, so no case touches a destroyed WebView or view.
            if (webActivity != null && !webActivity.destroyed) {
                switch (msg.what) {
                    // Code 0 means the page finished. It hides the progress bar and makes sure
                    // images load.
                    case 0:
                        webActivity.hideProgressAndEnableImages();
                        break;
                    case 1:
                        webActivity.showProgress();
                        break;
                    // Code 2 hides the progress bar only. It is used after a failed or empty load.
                    case 2:
                        webActivity.hideProgressBar();
                        break;
                    // For code 3, msg.obj holds a "javascript:" URL. Loading it runs that script
                    // inside the current page, which is how every page callback below is
                    // delivered.
                    case 3:
                        String url = (String) msg.obj;
                        webActivity.mWebView.loadUrl(url);
                        break;
                    // For code 4, an arg1 of 0 hides the title bar, the divider and the progress
                    // bar. Any other value shows the title bar and divider but leaves the progress
                    // bar as it is.
                    case 4:
                        int isNav = msg.arg1;
                        if (isNav == 0) {
                            webActivity.mProgress.setVisibility(View.GONE);

                            webActivity.titleBar.setVisibility(View.GONE);
                            webActivity.mLine.setVisibility(View.GONE);
                        } else {
                            webActivity.titleBar.setVisibility(View.VISIBLE);
                            webActivity.mLine.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Configures the WebView once before the first load. Remote debugging follows the app's own
     * debuggable flag, and third-party cookies are accepted for this view.
     */
    public final void setupWebView() {
        // Registers the bridge as "BTGO", so page script reaches these methods as window.BTGO.
        mWebView.addJavascriptInterface(new JavaWebExternal(), "BTGO");
        mWebView.setWebChromeClient(new WebChromeEvents());
        mWebView.setWebViewClient(new WebViewEvents());
        mWebView.setHorizontalScrollBarEnabled(false);

        //允许调试WebView
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //允许第三方Cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        WebSettings settings = mWebView.getSettings();
        // 允许使用JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 支持viewport
        settings.setUseWideViewPort(true);
        // 加载页面，自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 设置user-agent，追加：1.标识；2.版本号；3.渠道号
        String ua = settings.getUserAgentString();
        // For example, with version 3.2.0 and channel abc, the existing user agent gains the
        // suffix "|BTGO/1/3.2.0/abc", which pages can match on.
        ua += ("|BTGO/1/" + DeviceInfoUtils.getAppVersion() + "/" + DeviceInfoUtils.getChannel());
        settings.setUserAgentString(ua);

        //设置缓存路径
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        // 应用缓存
        try {
            // These setters are wrapped because they may throw. A failure is printed and the
            // remaining settings still apply.
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 数据库
        try {
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(getDir("database", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int sdkVersion = Build.VERSION.SDK_INT;

        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 启用支持JavaScript的可以使用Web存储的APIs。
        settings.setDomStorageEnabled(true);

        // The cache mode is chosen once, here. Later connectivity changes do not switch it.
        if (NetworkUtils.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // If not connection, load cache
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // This setter exists only from API 26. AbstractMethodError is caught on its own because it
        // is an Error, not an Exception.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            try {
                settings.setSafeBrowsingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        AppLogger.debug("AppGameWebActivity", "mode:" + mWebView.getSettings().getCacheMode());
    }

    /**
     * Decides where navigations go and turns load completion or failure into handler messages.
     */
    public class WebViewEvents extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.debug("AppGameWebActivity", "shouldOverrideUrlLoading url is " + url);

            // An empty URL returns false, so the WebView handles it itself. Every non-empty URL is
            // consumed here and returns true.
            if (!TextUtils.isEmpty(url)) {
                // Web links are reloaded through the activity's loadUrl, so common parameters are
                // appended and the progress bar shows.
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    // 财付通页面需要带上Referer
                    if (url.contains("tenpay")) {
                        // URLs containing "tenpay" skip loadUrl. They are loaded with a fixed
                        // Referer header, so they get no common parameters and no progress
                        // message.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://pay.ipaynow.cn");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    loadUrl(url);
                    return true;
                }

                // 处理特殊的Url
                if (url.startsWith("weixin:")) { //微信分享支付等
                    // Non-web schemes are handed to another app with ACTION_VIEW. If no app can
                    // handle the scheme, startActivity throws and a hint toast is shown instead of
                    // a crash.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("未检测到微信客户端，请安装后重试。");
                    }
                    //这里注意要加判断try,防止没安装微信在手机上报错
                    return true;
                }
                if (url.startsWith("alipays:") || url.startsWith("alipay")) { //支付宝支付
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("未检测到支付宝客户端，请安装后重试。");
                    }
                    return true;
                }

                // 其他scheme处理
                try {
                    // Any other scheme is tried the same way. If nothing handles it, the error is
                    // only printed and the WebView still does not load it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppLogger.debug("AppGameWebActivity", "Loaded Url is " + view.getUrl());

            // An empty URL or an earlier main-frame error hides the progress bar at once.
            // Otherwise code 0 is sent 400 ms later.
            if (pageError || TextUtils.isEmpty(url)) {
                messageHandler.sendEmptyMessage(2);
            } else {
                messageHandler.sendEmptyMessageDelayed(0, 400);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the main document count. A broken image or script in a loaded page
            // leaves pageError unchanged.
            if (request.isForMainFrame()) {
                pageError = true;
            }
        }
    }

    /**
     * Feeds load progress to the bar and page titles to the title bar.
     */
    public class WebChromeEvents extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            AppLogger.debug("AppGameWebActivity", "newProgress:" + newProgress);
            // Progress runs from 0 to 100 and drives the bar even while it is hidden.
            mProgress.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            AppLogger.debug("AppGameWebActivity", "Title:" + title);
            //未设置标题时使用网页标题
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(titleText)) {
                // A caption given in the extras or by setTitle wins. The page's own title is used
                // only while titleText is empty, and setTitleText is called either way.
                titleText = title;
            }
            setTitleText(titleText);
        }

        /**
         * Grants twice the requested space. For example, 1,048,576 needed gives a quota of
         * 2,097,152.
         */
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // 设置缓存大小，独立于数据库大小
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }

    }

    /**
     * Methods that page script can call. Each logs and forwards to an activity method below, and
     * those methods handle moving work to the UI thread. Return values go straight back to the
     * calling script.
     */
    public class JavaWebExternal {

        @JavascriptInterface
        public void openBrowser(String url) {
            AppLogger.debug("AppGameWebActivity", "openBrowser");
            openBrowser2(url);
        }

        @JavascriptInterface
        public void finish() {
            AppLogger.debug("AppGameWebActivity", "finish");
            finishActivity();
        }

        @JavascriptInterface
        public void openQQChat(String key) {
            AppLogger.debug("AppGameWebActivity", "openQQChat");
            openQQChat2(key);
        }

        @JavascriptInterface
        public void joinQQGroup(String groupId, String key) {
            AppLogger.debug("AppGameWebActivity", "joinQQGroup");
            joinQQGroup2(groupId, key);
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            AppLogger.debug("AppGameWebActivity", "callPhone");
            callPhone2(phone);
        }

        @JavascriptInterface
        public String getUserInfo() {
            AppLogger.debug("AppGameWebActivity", "getUserInfo");
            return getUserInfoJson();
        }

        @JavascriptInterface
        public void share(String shareInfo) {
            AppLogger.debug("AppGameWebActivity", "share");
            showShareDialog(shareInfo);
        }

        /**
         * 设置ActionBar分享图标的分享信息.
         * 当shareJson为空时，隐藏分享图标
         */
        @JavascriptInterface
        public void setShareData(String shareJson) {
            AppLogger.debug("AppGameWebActivity", "setShareData");
            setShareData2(shareJson);
        }

        /**
         * 启动下载
         *
         * @param downloadInfo 应用信息（JSON格式）
         * @return 1表示成功，0表示失败
         */
        @JavascriptInterface
        public int startDownload(String downloadInfo) {
            AppLogger.debug("AppGameWebActivity", "startDownload");
            return startDownload2(downloadInfo);
        }

        /**
         * 删除下载
         *
         * @param fileHash 文件Hash
         */
        @JavascriptInterface
        public void deleteDownload(String fileHash) {
            AppLogger.debug("AppGameWebActivity", "deleteDownload");
            deleteDownload2(fileHash);
        }

        /**
         * 停止下载
         *
         * @param fileHash 文件Hash
         */
        @JavascriptInterface
        public void stopDownload(String fileHash) {
            AppLogger.debug("AppGameWebActivity", "stopDownload");
            stopDownload2(fileHash);
        }

        /**
         * 安装应用
         *
         * @param fileHash 文件Hash
         */
        @JavascriptInterface
        public int installApp(String fileHash) {
            AppLogger.debug("AppGameWebActivity", "installApp");
            return installApp2(fileHash);
        }

        /**
         * 打开应用
         *
         * @param packageName 应用包名
         */
        @JavascriptInterface
        public void openApp(String packageName) {
            AppLogger.debug("AppGameWebActivity", "openApp");
            openApp2(packageName);
        }

        /**
         * 查询应用下载状态，结果通过getAppStateCallBack返回
         *
         * @param jsonAppArray 应用列表JSON数据
         */
        @JavascriptInterface
        public void getAppState(String jsonAppArray) {
            AppLogger.debug("AppGameWebActivity", "initAppState");
            queryAppStates(jsonAppArray);
        }

        // 获取设备信息
        @JavascriptInterface
        public String getDeviceInfo() {
            AppLogger.debug("AppGameWebActivity", "getDeviceInfo");
            return getDeviceInfo2();
        }

        // 获取网络类型
        @JavascriptInterface
        public int getNetType() {
            AppLogger.debug("AppGameWebActivity", "getNetType");
            return getNetType2();
        }

        // 获取公共参数
        @JavascriptInterface
        public String getCommonParam() {
            AppLogger.debug("AppGameWebActivity", "getCommonParam");
            return getCommonParam2();
        }

        @JavascriptInterface
        public void jumpToNativePage(String jsonJumpInfo) {
            AppLogger.debug("AppGameWebActivity", "jumpToNativePage");
            jumpToNativePage2(jsonJumpInfo);
        }

        /**
         * 设置页面标题栏标题
         *
         * @param title 标题内容
         */
        @JavascriptInterface
        public void setTitle(String title) {
            AppLogger.debug("AppGameWebActivity", "setTitle");
            setTitle2(title);
        }

        @JavascriptInterface
        public void openUrl(String url) {
            AppLogger.debug("AppGameWebActivity", "openUrl");
            openUrl2(url);
        }

        @JavascriptInterface
        public void invokeLogin() {
            AppLogger.debug("AppGameWebActivity", "invokeLogin");
            invokeLogin2();
        }

        @JavascriptInterface
        public void goBack() {
            AppLogger.debug("AppGameWebActivity", "goBack");
            goBackInWebView();
        }

        //隐藏或显示页面的导航栏
        @JavascriptInterface
        public void showTitle(int isNav) {
            AppLogger.debug("AppGameWebActivity", "setIsNav");
            showTitle2(isNav);
        }

        @JavascriptInterface
        public void copyText(String text) {
            AppLogger.debug("AppGameWebActivity", "copyText");
            copyText2(text);
        }

        @JavascriptInterface
        public void showToast(String msg) {
            AppLogger.debug("AppGameWebActivity", "showToast");
            showToast2(msg);
        }

        @JavascriptInterface
        public void setScreenMode(int screenMode) {
            AppLogger.debug("AppGameWebActivity", "setScreenMode");
            setScreenMode2(screenMode);
        }
    }

    public void openBrowser2(String url) {
        DensityUtils.openBrowser(url);
    }

    /**
     * 加载网络
     *
     * @param url
     */
    public final void loadUrl(final String url) {
        if (!TextUtils.isEmpty(url) && mWebView != null) {
            this.url = url;
            // Does nothing if the URL is empty or the WebView has been released. Common parameters
            // are added only when the lower-cased URL contains one of the listed host strings. The
            // first argument passed to toQueryString is true only when the URL has no "?" yet.
            String loadUrl = url;
            //通用参数设置
            if (this.url.toLowerCase().contains("portal-one.example")
                    || this.url.toLowerCase().contains("apphub.example")
                    || this.url.toLowerCase().contains("api-main.example".toLowerCase())
                    || this.url.toLowerCase().contains("api-partner.example".toLowerCase())
                    || this.url.toLowerCase().contains("203.0.113.10:7802".toLowerCase())
            ) {
                // 添加通用参数
                loadUrl = this.url + CommonParams.toQueryString(!this.url.contains("?"), CommonParams.getParams());
            }
            // Code 1 shows the progress bar, unless the page has hidden the title bar.
            this.messageHandler.sendEmptyMessage(1);
            mWebView.loadUrl(loadUrl);
        }
    }

    /**
     * 关闭页面
     */
    public void finishActivity() {
        finish();
    }

    /**
     * 通知H5页面应用状态
     *
     * @param jsonAppList 应用列表信息（JSON格式）
     */
    public void notifyAppStates(String jsonAppList) {
        // The JSON array text is placed inside single quotes as the argument of
        // getAppStateCallBack and run through code 3.
        AppLogger.debug("AppGameWebActivity", "getAppStateCallBack. jsonAppList=" + jsonAppList);
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:getAppStateCallBack('" + jsonAppList + "')";
        messageHandler.sendMessage(message);
    }

    /**
     * 通知H5页面正在下载的进度
     */
    @Override
    public void onDownloadProgress(DownloadTask downloadTask) {
        // A null task sends nothing.
        if (downloadTask == null) {
            return;
        }
        AppInfo appInfo = new AppInfo();
        appInfo.setFileHash(downloadTask.getFileHash());
        appInfo.setAppId(downloadTask.getAppId());
        appInfo.setPackageName(downloadTask.getPackageName());

        final String fileHash = downloadTask.getFileHash();
        int state = getAppState2(appInfo);
        final long iFileSize = downloadTask.getTotalSize();
        final long iDownloadSize = downloadTask.getReadSize();
        int speed = downloadTask.getProgressInfo().getSpeed();
        final int iProgress = DownloadManager.getProgress(downloadTask);
        final long iSpeed = speed;
        // A speed of 0 gives -1. Otherwise the remaining bytes are divided by speed times 1024.
        // For example, 10,485,760 total, 5,242,880 read and speed 512 give 5,242,880 / 524,288 =
        // 10.
        final long iLeftTime = speed == 0 ? 0 - 1 : (long) ((double) (iFileSize - iDownloadSize) / (speed * 1024));

        try {
            JSONObject json = new JSONObject();
            json.put("fileId", downloadTask.getAppId());
            json.put("fileHash", fileHash);
            json.put("state", state);
            json.put("fileSize", iFileSize);
            json.put("readSize", iDownloadSize);
            // progress, speed and leftTime are sent as strings, while the sizes and state are sent
            // as numbers.
            json.put("progress", String.valueOf(iProgress));
            json.put("speed", String.valueOf(iSpeed));
            json.put("leftTime", String.valueOf(iLeftTime));

            String jsonStr = json.toString();
            AppLogger.debug("AppGameWebActivity", "progressChangeCallBack. jsonStr=" + jsonStr);

            Message message = new Message();
            message.what = 3;
            message.obj = "javascript:progressChangeCallBack('" + jsonStr + "')";
            messageHandler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知H5页面下载错误
     */
    @Override
    public void onDownloadError(String fileHash) {
        // The hash is quoted into the script exactly as received.
        AppLogger.debug("AppGameWebActivity", "downloadErrorCallBack");
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:downloadErrorCallBack('" + fileHash + "')";
        messageHandler.sendMessage(message);
    }

    /**
     * 通知H5页面应用安装完成
     */
    @Override
    public void onInstallCallback(String packageName) {
        AppLogger.debug("AppGameWebActivity", "installAppCallBack");
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:installAppCallBack('" + packageName + "')";
        messageHandler.sendMessage(message);
    }

    /**
     * 通知H5页面应用卸载完成
     */
    @Override
    public void onUninstallCallback(String packageName) {
        AppLogger.debug("AppGameWebActivity", "uninstallAppCallBack");
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:uninstallAppCallBack('" + packageName + "')";
        messageHandler.sendMessage(message);
    }

    /**
     * 通知H5页面删除下载
     */
    @Override
    public void onDeleteDownloadCallback(String fileHash) {
        AppLogger.debug("AppGameWebActivity", "deleteDownloadCallBack. hash=" + fileHash);
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:deleteDownloadCallBack('" + fileHash + "')";
        messageHandler.sendMessage(message);
    }

    /**
     * 通知H5页面用户登录已成功
     */
    @Override
    public void onLoginCallback(String action) {
        AppLogger.debug("AppGameWebActivity", "invokeLoginCallBack");
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:invokeLoginCallBack('" + action + "')";
        messageHandler.sendMessage(message);
    }

    /**
     * 通知H5页面所选的分享方式
     */
    @Override
    public void onShareOptionSelected(int position, ShareOption shareOption, ShareInfo info) {
        // A null option sends nothing.
        if (shareOption == null) {
            return;
        }
        int shareId = shareOption.getId();
        try {
            Message message = new Message();
            message.what = 3;
            // Sends the option id and the ShareInfo serialized by RequestSerializer as two quoted
            // script arguments. Any exception is printed and nothing is sent.
            message.obj = "javascript:clickShare('" + shareId + "','" + RequestSerializer.toJson(info) + "')";
            messageHandler.sendMessage(message);
            AppLogger.debug("AppGameWebActivity", "onShareOptionSelected shareId = " + shareId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知H5页面，app回到前台需要刷新页面
     */
    public void notifyResume() {
        AppLogger.debug("AppGameWebActivity", "onResumeCallBack");
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:backReload()";
        messageHandler.sendMessage(message);
    }

    /**
     * 显示网页加载进度条
     */
    public void showProgress() {
        // Does nothing while the page has hidden the title bar through showTitle.
        if (!titleHidden) {
            this.mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏网页加载进度条
     */
    public final void hideProgressBar() {
        this.mProgress.setVisibility(View.GONE);
    }

    /**
     * 隐藏网页加载进度条，并确保自动加载图片
     */
    public final void hideProgressAndEnableImages() {
        mProgress.setVisibility(View.GONE);
        // Images are already switched on in setupWebView. This check turns them back on only if
        // something has switched them off.
        if (mWebView != null && !mWebView.getSettings().getLoadsImagesAutomatically()) {
            mWebView.getSettings().setLoadsImagesAutomatically(true); // 网页完成后，载入图片
        }
    }

    /**
     * 拨打电话
     */
    public void callPhone2(String pnum) {
        try {
            // Opens the dialer with the number filled in rather than placing the call. An empty
            // number does nothing.
            if (!TextUtils.isEmpty(pnum)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + pnum);
                intent.setData(data);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void joinQQGroup2(String groupKey, String key) {
        ActivityUtils.joinQQGroup(groupKey, key);
    }

    public void openQQChat2(String key) {
        if (!TextUtils.isEmpty(key) && key.startsWith("http://")) {
            ActivityUtils.openQQChat("", key);
        } else {
            ActivityUtils.openQQChat(key, "");
        }
    }

    public String getUserInfoJson() {
        // Returns the Gson JSON of the session user. It returns an empty string when nobody is
        // logged in, no user is stored, or serialization throws.
        if (UserSession.isLogin()) {
            UserInfo userInfo = null;
            try {
                userInfo = UserSession.getUserInfo();
                if (userInfo != null) {
                    Gson gson = new Gson();
                    return gson.toJson(userInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void setShareData2(final String shareJson) {
        // While MockActivity.sBlocked is set, share data from the page is ignored and the icon
        // stays as it is.
        if (MockActivity.sBlocked) {
            return;
        }

        if (!TextUtils.isEmpty(shareJson)) {
            try {
                // Parsed on the calling bridge thread. If parsing throws, both the old shareInfo
                // and the click listener stay unchanged.
                shareInfo = ShareInfo.fromJson(shareJson);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener reads shareInfo only when tapped, so later setShareData
                        // calls change what is shared without rebinding. If shareInfo is null at
                        // that moment, one is built from the current title and URL.
                        setTitleViewClickListener(R.id.iv_title_share, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (shareInfo == null) {
                                    shareInfo = new ShareInfo();
                                    shareInfo.setTitle(titleText);
                                    shareInfo.setShareUrl(url);
                                }
                                ShareHelper.share(AppGameWebActivity.this, shareInfo);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Empty JSON hides the share icon. This is posted to the UI thread because the call
            // arrives on a bridge thread.
            hideShareIconOnUiThread();
        }
    }

    public final void hideShareIconOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideShareIcon();
            }
        });
    }

    /**
     * 隐藏分享图标
     */
    private void hideShareIcon() {
        try {
            // If the share icon view is not present, nothing happens.
            View ivShare = findViewById(R.id.iv_title_share);
            if (ivShare != null) {
                ivShare.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int startDownload2(String downInfoJson) {
        try {
            // Expects a JSON object. Every field is optional except "fileSize": if it is missing,
            // getLong throws and the method returns 0.
            JSONObject jsonObject = new JSONObject(downInfoJson);
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId(jsonObject.optString("appId"));
            appInfo.setAppName(jsonObject.optString("appName"));
            appInfo.setPackageName(jsonObject.optString("packageName"));
            appInfo.setFileHash(jsonObject.optString("fileHash"));
            appInfo.setDownloadUrl(jsonObject.optString("downloadUrl"));
            appInfo.setSize(jsonObject.getLong("fileSize"));
            appInfo.setVersionName(jsonObject.optString("versionName"));
            appInfo.setVersionCode(jsonObject.optInt("versionCode"));
            appInfo.setIcon(jsonObject.optString("iconUrl"));
            // When offline, the download is not started and downloadErrorCallBack is sent to the
            // page instead.
            if (NetworkUtils.isConnected()) {
                DownloadManager.startDownload(appInfo);
                DownloadTracker.track(appInfo, "H5页面", getPageSource(), getPageSource());
            } else {
                onDownloadError(appInfo.getFileHash());
            }
            // 1 means the JSON was parsed, even when the device was offline and no download
            // started.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void deleteDownload2(String fileHash) {
        // If no task exists for the hash, nothing happens.
        DownloadTask downloadTask = DownloadTaskManager.getTask(fileHash);
        if (downloadTask != null) {
            DownloadManager.deleteDownload(downloadTask, true);
        }
    }

    public void stopDownload2(String fileHash) {
        DownloadManager.stopDownload(fileHash);
    }

    public int installApp2(String fileHash) {
        AppLogger.debug("AppGameWebActivity", "_installApp" + fileHash);
        // The APK path comes from the stored task for this hash. The return is 1 after resetting
        // the download when the file is gone, and 2 after deleting the file and resetting when it
        // is not a readable package. It is 0 once installation has been handed to InstallManager.
        String filePath = DownloadManager.getApkPath(DownloadManager.getApkName(DownloadTaskManager.getTask(fileHash)));
        if (!FileUtils.exists(filePath)) {
            DownloadManager.resetDownload(fileHash);
            return 1;
        }
        if (DensityUtils.getArchivePackageInfo(this, filePath) == null) {
            FileUtils.delete(filePath);
            DownloadManager.resetDownload(fileHash);
            return 2;
        }

        InstallManager.getInstance().install(filePath);
        return 0;
    }

    public void openApp2(String packageName) {
        AppLogger.debug("AppGameWebActivity", "_openApp" + packageName);
        DensityUtils.launchApp(this, packageName);
    }

    public void openUrl2(String url) {
        // Opens another instance of this web screen with an empty title, so that page's own title
        // will be shown.
        AppNavigator.openGameWeb(url, "", getPageSource());
    }

    public int getNetType2() {
        // Maps the network type text to a code: "wifi" is 1, "2G" is 2, "3G" is 3 and "4G" is 4.
        // Empty or any other text gives 0.
        int netStatus = 0;
        String net = NetworkUtils.getNetworkType();
        if (!TextUtils.isEmpty(net)) {
            if ("wifi".equals(net)) {
                netStatus = 1;
            } else if ("2G".equals(net)) {
                netStatus = 2;
            } else if ("3G".equals(net)) {
                netStatus = 3;
            } else if ("4G".equals(net)) {
                netStatus = 4;
            }
        }
        return netStatus;
    }

    public String getDeviceInfo2() {
        try {
            JSONObject jsonObject = new JSONObject();
            // platform is a fixed value, and the other fields come from the device helpers. Any
            // JSON error yields an empty string.
            jsonObject.put("platform", 1);
            jsonObject.put("mid", ActivityUtils.getMid());
            jsonObject.put("imei", DeviceInfoUtils.getImei());
            jsonObject.put("mac", ActivityUtils.getMac());
            jsonObject.put("model", DeviceInfoUtils.getModel());
            jsonObject.put("osvc", DensityUtils.getOsVersionCode());
            jsonObject.put("osvn", DensityUtils.getOsVersionName());
            jsonObject.put("dm", DensityUtils.getManufacturer());
            jsonObject.put("vc", DensityUtils.getVersionCode());
            jsonObject.put("vn", DensityUtils.getVersionName());
            jsonObject.put("chl", DeviceInfoUtils.getChannel());

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void jumpToNativePage2(String jumpParamsJson) {
        try {
            // The jump source is set to this page when parsing gives a JumpInfo. A null result is
            // still passed to handleJump.
            JumpInfo jumpInfo = JumpInfo.fromJson(jumpParamsJson);
            if (jumpInfo != null) {
                jumpInfo.setSource(getPageSource());
            }
            AppNavigator.handleJump(jumpInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShareDialog(String shareJson) {
        // As with setShareData2, share requests are dropped while MockActivity.sBlocked is set.
        if (MockActivity.sBlocked) {
            return;
        }

        if (!TextUtils.isEmpty(shareJson)) {
            try {
                // The JSON is parsed inside the runnable on the UI thread, after this method has
                // already returned. An empty string opens no dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareHelper.showShareDialog(AppGameWebActivity.this, ShareInfo.fromJson(shareJson), AppGameWebActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitle2(String title) {
        // A non-empty title set here also stops later page titles from replacing it in
        // onReceivedTitle.
        titleText = title;
        runOnUiThread(() -> refreshTitle());
    }

    public void invokeLogin2() {
        // Opens login only for a signed-out user. The result reaches the page through
        // onLoginCallback.
        if (!UserSession.isLogin()) {
            AppNavigator.openLogin();
        }
    }

    public void setScreenMode2(int screenMode) {
        // A screenMode of 1 asks for sensor landscape and 2 for full sensor rotation. Any other
        // value asks for portrait.
        int aMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (screenMode == 1) {
            aMode = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else if (screenMode == 2) {
            aMode = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }
        setRequestedOrientation(aMode);
    }

    public void goBackInWebView() {
        // goBack must run on the UI thread, so the bridge call is posted there. At the start of
        // the history nothing happens.
        runOnUiThread(() -> {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            }
        });
    }

    public void copyText2(String msg) {
        ActivityUtils.copyText(msg);
    }

    public void showTitle2(int isNav) {
        // titleHidden is set at once on the calling thread, so showProgress already sees it before
        // code 4 is handled.
        titleHidden = isNav == 0;
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = isNav;
        messageHandler.sendMessage(msg);
    }

    public void showToast2(String msg) {
        showToast(msg);
    }

    public String getCommonParam2() {
        try {
            // Returns the common parameter map as one JSON object. Any error yields an empty
            // string.
            JSONObject jsonObj = new JSONObject(CommonParams.getParams());
            return jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用状态：0无记录，1已下载，2已安装，3下载中，4等待中，5暂停，6安装中
     */
    public final int getAppState2(AppInfo appInfo) {
        // When several checks hold, the first in this order wins: downloading, waiting, paused,
        // installing, installed, downloaded. For example, an app that is installed and also has
        // its file downloaded reports 2. A null info or empty hash gives 0.
        int state = 0;
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getFileHash())) {
            String fileHash = appInfo.getFileHash();
            String packageName = appInfo.getPackageName();
            boolean installed = DensityUtils.isInstalled(packageName);
            boolean downloaded = DownloadManager.isDownloaded(fileHash);
            boolean downloading = DownloadTaskManager.isDownloading(fileHash);
            boolean paused = DownloadManager.isPaused(fileHash);
            // isWaiting is asked only when the app is not downloading, since downloading already
            // takes precedence.
            boolean waiting = !downloading ? DownloadTaskManager.isWaiting(fileHash) : false;
            if (downloading) {
                state = 3;
            } else if (waiting) {
                state = 4;
            } else if (paused) {
                state = 5;
            } else if (InstallManager.getInstance().isInstalling(packageName)) {
                state = 6;
            } else if (installed) {
                state = 2;
            } else if (downloaded) {
                state = 1;
            }
        }
        return state;
    }

    public void queryAppStates(String jsonAppArray) {
        try {
            JSONArray jsonArray = new JSONArray(jsonAppArray);
            // An empty array sends no callback at all. Any exception, such as an element that is
            // not an object, also stops the whole batch without a callback.
            if (jsonArray.length() > 0) {
                JSONArray appArray = new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String appId = jsonObject.optString("appId");
                    String fileHash = jsonObject.optString("fileHash");
                    String packageName = jsonObject.optString("packageName");

                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppId(appId);
                    appInfo.setFileHash(fileHash);
                    appInfo.setPackageName(packageName);

                    int state = getAppState2(appInfo);
                    String progress = "";
                    String speed = "";
                    DownloadTask downloadTask = null;

                    // 下载中或暂停
                    if (state == 3 || state == 5) {
                        // Progress is filled in only for downloading or paused apps, and speed
                        // only for downloading ones. For example, "120KB/s" is sent as "120".
                        downloadTask = DownloadTaskManager.getTask(fileHash);
                        progress = String.valueOf(DownloadManager.getProgress(downloadTask));
                        if (state == 3) {
                            speed = DownloadManager.getSpeedText(downloadTask).replace("KB/s", "");
                        }
                    }

                    // Defaults stay when the state is 0 or no task exists. Any other state
                    // re-reads the task to get size and version. Download time is kept only for
                    // downloaded or installed apps.
                    int versionCode = -1;
                    long downloadTime = 0;
                    long fileSize = 0;
                    long readSize = 0;
                    // 有文件记录
                    if (state != 0 && (downloadTask = DownloadTaskManager.getTask(fileHash)) != null) {
                        if (downloadTask.getVersionCode() != null) {
                            versionCode = Integer.parseInt(downloadTask.getVersionCode());
                        }
                        if (state == 1 || state == 2) {
                            downloadTime = downloadTask.getProgressInfo().getDownloadTime();
                        }
                        fileSize = downloadTask.getTotalSize();
                        readSize = downloadTask.getReadSize();
                    }
                    long firstInstallTime = 0;
                    // For an installed app, the installed package's version code replaces the one
                    // from the task, and its first install time is added.
                    if (state == 2) {
                        PackageInfo packageInfo = DensityUtils.getPackageInfo(AppGameWebActivity.this, packageName);
                        if (packageInfo != null) {
                            firstInstallTime = packageInfo.firstInstallTime;
                            versionCode = packageInfo.versionCode;
                        }
                    }

                    JSONObject json = new JSONObject();
                    json.put("appId", appId);
                    json.put("fileHash", fileHash);
                    json.put("packageName", packageName);
                    json.put("state", state);
                    json.put("versionCode", versionCode);
                    json.put("progress", progress);
                    json.put("speed", speed);
                    json.put("firstInstallTime", firstInstallTime);
                    json.put("downloadTime", downloadTime);
                    json.put("fileSize", fileSize);
                    json.put("readSize", readSize);
                    appArray.put(json);
                }
                // All entries go back to the page together in one getAppStateCallBack call.
                notifyAppStates(appArray.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies titleText through setTitleText, which also resets the page name.
     */
    private void refreshTitle() {
        setTitleText(titleText);
    }
}
