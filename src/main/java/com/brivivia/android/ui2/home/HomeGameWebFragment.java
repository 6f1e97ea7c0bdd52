/*
 * Hosts a web page inside a home tab and lets that page drive native features through a JavaScript
 * bridge. The bridge's calls arrive off the main thread and run download, install, share and
 * navigation helpers. Results and download events go back to the page as `javascript:` URLs, which
 * are posted to `MessageHandler` and loaded on the UI thread. `MessageHandler` also drives the
 * progress bar, refresh spinner and error view as pages start, finish or fail. Scrolling fades the
 * title bar between a translucent dark and an opaque light background and posts bus events as the
 * fade crosses its thresholds.
 */
package com.brivivia.android.ui2.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppFragmentHomeGameWebBinding;
import com.brivivia.android.ui.activity.MockActivity;
import com.brivivia.android.ui2.home.widget.ObservableWebView;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.ShareInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import app.action.AppNavigator;
import app.ui.DensityUtils;
import app.device.ActivityUtils;
import app.device.DensityUtil;
import app.device.RequestSerializer;
import presenter.ActivityPresenterFactory;

import util.BusEventSender;
import util.FileUtils;
import util.NetworkUtils;

import params.CommonParams;

import download.DownloadManager;

import downloader.DownloadTaskManager;

import app.model.ShareOption;

import install.InstallManager;
import loading.LoadingHelper;

import tracker.DownloadTracker;

import mvp.BasePresenter;
import account.UserSession;

import share.ShareHelper;

import log.AppLogger;

import task.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页游戏的Tab页
 *
 */
public class HomeGameWebFragment extends BaseMvpFragment implements ActivityPresenterFactory.ActivityCallbacks, ShareHelper.ShareListener {

    /**
     * Page address as last requested, without the common query parameters that `loadUrl` may
     * append. Pull-to-refresh, retry and in-page http links reload through it.
     */
    public String url = "";
    public AppFragmentHomeGameWebBinding binding;
    /**
     * Latest vertical scroll offset reported by the WebView. It is reapplied to the title bar when
     * the tab becomes visible again.
     */
    public int scrollY = 0;
    public boolean userVisible = false;
    /**
     * Stays true until the first visible hint, so the first time the tab is shown the title alpha
     * is not recomputed.
     */
    public boolean firstShow = true;
    /**
     * Created in `initViews`; every `handler` post in this class expects `initViews` to have run
     * first.
     */
    public Handler handler;
    /**
     * Drawable currently set as the title bar background; replaced by each `updateTitleAlpha`
     * call.
     */
    public Drawable toolbarBackground;
    /**
     * Together with `atThreshold`, lets `updateTitleAlpha` post the 1001 and 1002 bus events once
     * per crossing instead of on every scroll step.
     */
    public boolean aboveThreshold = false;
    public boolean atThreshold = false;
    /**
     * Set by `setTitleVisible`; while true, `showProgress` keeps the progress bar hidden.
     */
    public boolean titleHidden;
    public LoadingHelper loadingView;
    /**
     * Set in `onDestroy` before the WebView is torn down, so queued handler messages and posted
     * go-back runnables stop touching it.
     */
    public boolean destroyed;
    /**
     * Set only by main-frame load errors and cleared by each new `loadUrl`. `onPageFinished` reads
     * it to choose between the error view and the loaded state.
     */
    public boolean loadFailed;

    /**
     * Starts from the base class's page arguments for `title` and `type`, then adds the address
     * under `web_url`, the key `readArguments` reads back.
     */
    public static HomeGameWebFragment newInstance(String url, String title, String type) {
        HomeGameWebFragment fragment = new HomeGameWebFragment();
        Bundle bundle = fragment.buildPageArguments(title, type);
        bundle.putString("web_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView() {
        binding = AppFragmentHomeGameWebBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Marks the fragment destroyed before clearing and destroying the WebView, so handler messages
     * still queued are ignored by `MessageHandler`.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        binding.webView.removeAllViews();
        binding.webView.stopLoading();
        binding.webView.destroy();
    }

    /**
     * `initViews` must run before `loadUrl`, because `loadUrl` posts to the handler that
     * `initViews` creates. If no `web_url` was passed, `url` is empty or null and `loadUrl` does
     * nothing.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        loadUrl(url);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ActivityPresenterFactory(this);
    }

    /**
     * Resetting both threshold flags makes the next `updateTitleAlpha` post its 1001 or 1002 event
     * again, so shared top-tab colours match this tab's scroll position. On the first visible hint
     * only `firstShow` is cleared; later hints reapply the saved `scrollY` if the fragment is
     * attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible) {
            aboveThreshold = false;
            atThreshold = false;
            if (!firstShow && isAdded()) {
                updateTitleAlpha(scrollY);
            }
            firstShow = false;
        }
    }

    @Override
    public void readArguments() {
        Bundle bundle = getArguments();
        AppLogger.debug("HomeGameWebFragment", "bundle=" + bundle);
        if (null != bundle) {
            // `getString` returns null when the key is absent; `loadUrl` treats null like an empty
            // string and skips loading.
            url = bundle.getString("web_url");
            AppLogger.debug("HomeGameWebFragment", "mUrl is " + url);
        }
    }

    /**
     * `ACTION_DIAL` opens the dialer with the number filled in and does not place the call. An
     * empty number is ignored, and a failure to start the activity is only logged.
     */
    public void dialPhone(String phone) {
        try {
            if (!TextUtils.isEmpty(phone)) {
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(dial);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no download task is known for the hash.
     */
    public void deleteDownload3(String hash) {
        DownloadTask downloadTask = DownloadTaskManager.getTask(hash);
        if (null != downloadTask) {
            DownloadManager.deleteDownload(downloadTask, true);
        }
    }

    /**
     * Expects a JSON array of objects with `appId`, `fileHash` and `packageName`, and answers
     * asynchronously through `getAppStateCallBack` with one status object per entry. An empty
     * array sends no callback. Any exception, such as malformed JSON or a non-numeric task version
     * code, drops the whole batch with no callback.
     */
    public void sendAppStates(String jsonAppList) {
        try {
            JSONArray array = new JSONArray(jsonAppList);
            if (array.length() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String appId = object.optString("appId");
                    String fileHash = object.optString("fileHash");
                    String packageName = object.optString("packageName");

                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppId(appId);
                    appInfo.setFileHash(fileHash);
                    appInfo.setPackageName(packageName);

                    int state = getAppState3(appInfo);
                    String progress = "";
                    String speed = "";

                    // Progress is filled for downloading (3) and waiting (5) states. Speed is
                    // filled only while downloading, with the `KB/s` suffix stripped, so the page
                    // receives a bare number.
                    if (state == 3 || state == 5) {
                        DownloadTask downloadTask = DownloadTaskManager.getTask(fileHash);
                        progress = String.valueOf(DownloadManager.getProgress(downloadTask));
                        speed = state == 3 ? DownloadManager.getSpeedText(downloadTask).replace("KB/s", "") : "";
                    }

                    long downloadTime = 0L;
                    long fileSize = 0L;
                    long readSize = 0L;
                    int versionCode = -1;

                    // For any state other than not downloaded, size and version come from the
                    // download task when one exists. `versionCode` stays -1 without a task or when
                    // the task has no version code.
                    if (state != 0) {
                        DownloadTask downloadTask = DownloadTaskManager.getTask(fileHash);
                        if (null == downloadTask) versionCode = -1;
                        else {
                            if (downloadTask.getVersionCode() != null)
                                versionCode = Integer.parseInt(downloadTask.getVersionCode());
                            // Download time is reported only for the downloaded (1) and installed
                            // (2) states.
                            if (state == 1 || state == 2)
                                downloadTime = downloadTask.getProgressInfo().getDownloadTime();
                            fileSize = downloadTask.getTotalSize();
                            readSize = downloadTask.getReadSize();
                        }
                    }

                    long time = 0L;
                    // For installed apps, the installed package's version code replaces the
                    // task's, and its first-install time is added. Both stay at their earlier
                    // values if the package lookup returns null.
                    if (state == 2) {
                        PackageInfo packageInfo = DensityUtils.getPackageInfo(getContext(), packageName);
                        if (null != packageInfo) {
                            time = packageInfo.firstInstallTime;
                            versionCode = packageInfo.versionCode;
                        }
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appId", appId);
                    jsonObject.put("fileHash", fileHash);
                    jsonObject.put("packageName", packageName);
                    jsonObject.put("state", state);
                    jsonObject.put("versionCode", versionCode);
                    jsonObject.put("progress", progress);
                    jsonObject.put("speed", speed);
                    jsonObject.put("firstInstallTime", time);
                    jsonObject.put("downloadTime", downloadTime);
                    jsonObject.put("fileSize", fileSize);
                    jsonObject.put("readSize", readSize);

                    jsonArray.put(jsonObject);
                }

                invokeAppStateCallback(jsonArray.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep a destroyed fragment alive.
     * Because `initViews` builds it on the main thread with the default constructor, it processes
     * messages there. This lets bridge calls and download callbacks from other threads touch views
     * safely.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<HomeGameWebFragment> fragmentRef;

        public MessageHandler(HomeGameWebFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeGameWebFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.destroyed) {
                return;
            }
            // 4: 隐藏标题栏时隐藏进度条
            if (msg.what == 4) {
                if (msg.arg1 == 0) {
                    fragment.binding.progressBar.setVisibility(View.GONE);
                }
                return;
            }
            // 0 marks a page as loaded, 1 shows the progress bar for a new load, and 2 shows the
            // error view. 3 carries a `javascript:` URL that runs a callback in the page.
            if (msg.what == 0) {
                fragment.onDataLoaded();
            } else if (msg.what == 1) {
                fragment.showProgress();
            } else if (msg.what == 2) {
                fragment.hideLoadingAndStop();
            } else if (msg.what == 3) {
                // 3: 执行 js 回调
                fragment.binding.webView.loadUrl((String) msg.obj);
            }
        }
    }

    /**
     * Serialises the common request parameters for the page, returning an empty string if building
     * the JSON fails.
     */
    public String getCommonParamJson() {
        try {
            JSONObject object = new JSONObject(CommonParams.getParams());
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void invokeAppStateCallback(String jsonAppList) {
        AppLogger.debug("HomeGameWebFragment", "getAppStateCallBack. jsonAppList=" + jsonAppList);
        Message message = new Message();
        message.what = 3;
        // `JSONObject.quote` turns the payload into one escaped JavaScript string literal, so
        // quotes inside the JSON cannot end the callback argument early.
        message.obj = "javascript:getAppStateCallBack(" + JSONObject.quote(jsonAppList) + ")";
        handler.sendMessage(message);
    }

    @Override
    public void onLoginCallback(String param) {
        AppLogger.debug("HomeGameWebFragment", "invokeLoginCallBack");
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:invokeLoginCallBack(" + JSONObject.quote(param) + ")";
        handler.sendMessage(message);
    }

    /**
     * Collects device and app build fields into one JSON string for the page; returns an empty
     * string if a `put` throws.
     */
    public String getDeviceInfoJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("platform", 1);
            object.put("mid", ActivityUtils.getMid());
            object.put("imei", DensityUtil.getImei());
            object.put("mac", ActivityUtils.getMac());
            object.put("model", DensityUtil.getModel());
            object.put("osvc", DensityUtils.getOsVersionCode());
            object.put("osvn", DensityUtils.getOsVersionName());
            object.put("dm", DensityUtils.getManufacturer());
            object.put("vc", DensityUtils.getVersionCode());
            object.put("vn", DensityUtils.getVersionName());
            object.put("chl", DensityUtil.getChannelId());

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps the network type to a number: empty or unknown types give 0, wifi gives 1, and 2G, 3G
     * and 4G give 2, 3 and 4.
     */
    public int getNetType3() {
        String type = NetworkUtils.getNetworkType();
        if (TextUtils.isEmpty(type)) return 0;
        if ("wifi".equals(type)) return 1;
        if ("2G".equals(type)) return 2;
        if ("3G".equals(type)) return 3;
        if ("4G".equals(type)) return 4;
        return 0;
    }

    /**
     * 0 未下载，1 已下载，2 已安装，3 下载中，4 暂停，5 等待，6 安装中
     */
    public final int getAppState3(AppInfo appInfo) {
        // Without a file hash the state is always 0, even if the package is installed.
        if (null == appInfo || TextUtils.isEmpty(appInfo.getFileHash())) {
            return 0;
        }
        String fileHash = appInfo.getFileHash();
        String packageName = appInfo.getPackageName();
        boolean installed = DensityUtils.isInstalled(packageName);
        boolean downloadSuccess = DownloadManager.isDownloaded(fileHash);
        boolean downloading = DownloadTaskManager.isDownloading(fileHash);
        boolean downloadStart = DownloadManager.isWaiting(fileHash);
        // Pause is checked only when the task is not downloading, so a task reported as both
        // counts as downloading.
        boolean paused = downloading ? false : DownloadTaskManager.isPaused(fileHash);
        // The checks run in priority order: downloading, paused, waiting, installing, installed,
        // then downloaded. For example, an installed app whose APK is still on disk reports 2, not
        // 1.
        if (downloading) {
            return 3;
        } else if (paused) {
            return 4;
        } else if (downloadStart) {
            return 5;
        } else if (InstallManager.getInstance().isInstalling(packageName)) {
            return 6;
        } else if (installed) {
            return 2;
        } else if (downloadSuccess) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getUserInfoJson() {
        if (UserSession.isLogin()) {
            try {
                UserInfo userInfo = UserSession.getUserInfo();
                if (userInfo != null) {
                    return (new Gson()).toJson(userInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Builds the WebView first, then the title bar, the handler, the pull-to-refresh and the
     * loading helper. Callers rely on `handler` existing once this returns.
     */
    public final void initViews() {
        initWebView();
        int statusBarH = ActivityUtils.getStatusBarHeight(getActivity());
        // Grows the title bar by the status-bar height so its content sits below the status bar.
        // Each call adds the height again.
        binding.titleBar.getLayoutParams().height = statusBarH + binding.titleBar.getLayoutParams().height;
        // `mutate()` gives this drawable its own state, so changing its alpha does not change
        // other users of the same colour resource.
        toolbarBackground = getResources().getDrawable(R.color.ppx_view_black).mutate();
        binding.titleBar.setBackground(toolbarBackground);
        // 80 is the starting alpha; `updateTitleAlpha` never goes below it.
        toolbarBackground.setAlpha(80);

        binding.webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                scrollY = y;
                updateTitleAlpha(y);
            }
        });

        handler = new MessageHandler(this);
        binding.refreshLayout.setProgressViewEndTarget(false, 100);
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_purple);
        binding.refreshLayout.setProgressViewOffset(false, 0, 250);
        binding.refreshLayout.setDistanceToTriggerSync(100);// 手指离上方滑动多少距离才刷新

        // Pull-to-refresh reloads the saved address, which appends the common parameters again
        // when its host matches.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadUrl(url);
            }
        });

        // Wraps the refresh layout; `showErrorView` and `retryLoad` switch it between the error
        // and loading states.
        loadingView = new LoadingHelper(binding.refreshLayout);
    }


    @Override
    public void onShareOptionSelected(int index, ShareOption item, ShareInfo info) {
        if (item == null) {
            return;
        }
        int id = item.getId();
        try {
            Message message = new Message();
            message.what = 3;
            // The option id is passed as a single-quoted string and the share info as a quoted
            // JSON string, to the page's `clickShare` function.
            message.obj = "javascript:clickShare('" + id + "'," + JSONObject.quote(RequestSerializer.toJson(info)) + ")";
            handler.sendMessage(message);
            AppLogger.debug("HomeGameWebFragment", "onShareOptionSelected shareId = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteDownloadCallback(String fileHash) {
        AppLogger.debug("HomeGameWebFragment", "deleteDownloadCallBack. hash=" + fileHash);
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:deleteDownloadCallBack(" + JSONObject.quote(fileHash) + ")";
        handler.sendMessage(message);
    }

    /**
     * Posted to the WebView's thread because the bridge calls this off the main thread. The
     * `destroyed` check skips the step if the fragment was torn down before the runnable ran.
     */
    public void goBackPage() {
        binding.webView.post(() -> {
            if (!destroyed && binding.webView.canGoBack()) {
                binding.webView.goBack();
            }
        });
    }

    /**
     * Returns 0 when installation was handed to `InstallManager`. It returns 1 when the APK file
     * is missing, after resetting the download. It returns 2 when the file cannot be read as a
     * package, after deleting the file and resetting the download.
     */
    public int installApp3(String hash) {
        AppLogger.debug("HomeGameWebFragment", "_installApp" + hash);
        DownloadTask downloadTask = DownloadTaskManager.getTask(hash);
        String path = DownloadManager.getApkPath(DownloadManager.getApkName(downloadTask));
        if (!FileUtils.exists(path)) {
            DownloadManager.resetDownload(hash);
            return 1;
        }
        PackageInfo packageInfo = DensityUtils.getArchivePackageInfo(getContext(), path);
        if (packageInfo == null) {
            FileUtils.delete(path);
            DownloadManager.resetDownload(hash);
            return 2;
        }
        InstallManager.getInstance().install(path);
        return 0;
    }

    @Override
    public void onUninstallCallback(String param) {
        AppLogger.debug("HomeGameWebFragment", "uninstallAppCallBack");
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:uninstallAppCallBack(" + JSONObject.quote(param) + ")";
        handler.sendMessage(message);
    }

    @Override
    public void onDownloadProgress(DownloadTask downloadTask) {
        if (null == downloadTask) return;
        AppInfo appInfo = new AppInfo();
        appInfo.setFileHash(downloadTask.getFileHash());
        appInfo.setAppId(downloadTask.getAppId());
        appInfo.setPackageName(downloadTask.getPackageName());
        String hash = downloadTask.getFileHash();
        int state = getAppState3(appInfo);
        long fileSize = downloadTask.getTotalSize();
        long readSize = downloadTask.getReadSize();
        int downloadSpeed = downloadTask.getProgressInfo().getSpeed();
        int progress = DownloadManager.getProgress(downloadTask);
        // Remaining bytes divided by speed times 1024, truncated to a whole number; a speed of 0
        // gives -1. With size 10485760, read 5242880 and speed 512, the result is 5242880 / 524288
        // = 10.
        long leftTime = downloadSpeed == 0 ? -1 : (long) ((fileSize - readSize) / (double) (downloadSpeed * 1024));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileId", downloadTask.getAppId());
            jsonObject.put("fileHash", hash);
            jsonObject.put("state", state);
            jsonObject.put("fileSize", fileSize);
            jsonObject.put("readSize", readSize);
            jsonObject.put("progress", String.valueOf(progress));
            jsonObject.put("speed", String.valueOf(downloadSpeed));
            jsonObject.put("leftTime", String.valueOf(leftTime));
            String json = jsonObject.toString();
            AppLogger.debug("HomeGameWebFragment", "progressChangeCallBack. jsonStr=" + json);
            Message message = new Message();
            message.what = 3;
            message.obj = "javascript:progressChangeCallBack(" + JSONObject.quote(json) + ")";
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadError(String hash) {
        AppLogger.debug("HomeGameWebFragment", "downloadErrorCallBack");
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:downloadErrorCallBack(" + JSONObject.quote(hash) + ")";
        handler.sendMessage(message);
    }

    /**
     * Opens login only when no user is logged in; `JsBridge.invokeLogin` also requires the tab to
     * be visible.
     */
    public void navigateToLogin() {
        if (!UserSession.isLogin()) {
            AppNavigator.openLogin();
        }
    }

    public void openApp3(String packageName) {
        AppLogger.debug("HomeGameWebFragment", "_openApp" + packageName);

        DensityUtils.launchApp(getContext(), packageName);
    }

    public void openQQChat3(String qq) {
        if (!TextUtils.isEmpty(qq) && qq.startsWith("http://")) {
            ActivityUtils.openQQChat("", qq);
        } else {
            ActivityUtils.openQQChat(qq, "");
        }
    }

    @Override
    public void onInstallCallback(String param) {
        AppLogger.debug("HomeGameWebFragment", "installAppCallBack");
        Message message = new Message();
        message.what = 3;
        message.obj = "javascript:installAppCallBack(" + JSONObject.quote(param) + ")";
        handler.sendMessage(message);
    }

    /**
     * Returns at once while `MockActivity.sBlocked` is set or the info is empty. Otherwise the
     * dialog is shown on the UI thread, because the bridge calls in from another thread, with this
     * fragment as the listener for the chosen option.
     */
    public void showShareDialog(String info) {
        if (MockActivity.sBlocked) return;
        if (!TextUtils.isEmpty(info)) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareHelper.showShareDialog(getActivity(), ShareInfo.fromJson(info), HomeGameWebFragment.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Anything other than 0 counts as visible. Hiding also sends message 4 so a progress bar
     * already showing is removed.
     */
    public void setTitleVisible(int visible) {
        titleHidden = visible == 0;
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = visible;
        this.handler.sendMessage(msg);
    }

    public void setScreenMode3(int mode) {

    }

    public void setShareData3(String data) {

    }

    public void setPageTitle(String title) {

    }

    public void copyText3(String text) {
        ActivityUtils.copyText(text);
    }

    public void finishPage() {
    }

    public void joinQQGroup3(String group, String key) {
        ActivityUtils.joinQQGroup(group, key);
    }

    /**
     * Unparsable or null jump info is ignored. Otherwise the jump is tagged with this page's
     * source before being handed to the navigator.
     */
    public void jumpToNativePage3(String json) {
        try {
            JumpInfo jumpInfo = JumpInfo.fromJson(json);
            if (jumpInfo != null) {
                jumpInfo.setSource(getPageSource());
                AppNavigator.handleJump(jumpInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast3(String content) {
        showToast(content);
    }

    /**
     * Only `fileSize` is required, because `getLong` throws when it is missing and the method then
     * returns 0. Other fields default through `opt*`. Offline, the page gets
     * `downloadErrorCallBack` instead of a started download, but 1 is still returned.
     */
    public int startDownload3(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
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
            if (NetworkUtils.isConnected()) {
                DownloadManager.startDownload(appInfo);
                DownloadTracker.track(appInfo, "H5页面", getPageName(), getPageSource());
            } else {
                onDownloadError(appInfo.getFileHash());
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void stopDownload3(String hash) {
        DownloadManager.stopDownload(hash);
    }

    public void openBrowser3(String url1) {
        DensityUtils.openBrowser(url1);
    }

    /**
     * Opens the address as a new game web page rather than in this WebView.
     */
    public void openUrl3(String url1) {
        AppNavigator.openGameWeb(url1, "", getPageSource());
    }

    /**
     * `scrollY` is in pixels and is compared against 300dp converted to pixels. At density 3 that
     * is 900px, so a scroll of 450 gives alpha 127, a scroll of 900 or more gives 255, and
     * anything up to about 94px clamps to 80.
     */
    public void updateTitleAlpha(int scrollY) {
        try {
            //滑动 300dp 内，标题栏的alpha从80渐变到255
            int alpha = (int) (Math.min(255.0F, scrollY * 255.0F / DensityUtil.dp2px(300.0F)));
            if (alpha <= 80) {
                alpha = 80;
            }
            // Exactly 80 uses the dark background; any higher alpha switches to the light one.
            if (alpha == 80) {
                toolbarBackground = getResources().getDrawable(R.color.ppx_view_black).mutate();
            } else {
                toolbarBackground = getResources().getDrawable(R.color.ppx_view_white).mutate();
            }
            binding.titleBar.setBackground(toolbarBackground);
            toolbarBackground.setAlpha(alpha);
            // 1001 is posted once when the alpha first rises above 80, and 1002 once when it falls
            // back to 80. The flags prevent repeats until the other threshold is reached.
            if (!aboveThreshold && alpha > 80) {
                BusEventSender.post("BUS_NOTIFY_CHANGE_TOP_TAB_COLOR", 1001, null);
                aboveThreshold = true;
                atThreshold = false;
            } else if (!atThreshold && alpha == 80) {
                aboveThreshold = false;
                atThreshold = true;
                BusEventSender.post("BUS_NOTIFY_CHANGE_TOP_TAB_COLOR", 1002, null);
            }

            // Unlike 1001 and 1002, these events are posted on every call: 1003 when fully opaque,
            // otherwise 1004.
            if (alpha == 255) {
                BusEventSender.post("BUS_NOTIFY_CHANGE_TOP_TAB_COLOR", 1003, null);
            } else {
                BusEventSender.post("BUS_NOTIFY_CHANGE_TOP_TAB_COLOR", 1004, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress() {
        if (!titleHidden) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached through message 2 when the main frame failed or the finished URL was empty; stops
     * both loading indicators before showing the error view.
     */
    public final void hideLoadingAndStop() {
        binding.progressBar.setVisibility(View.GONE);
        binding.refreshLayout.setRefreshing(false);
        showErrorView();
    }

    public final void showErrorView() {
        if (loadingView == null) {
            return;
        }
        AppLogger.info("显示异常");
        // The retry action reloads the saved `url` and switches the helper back to its loading
        // state.
        loadingView.showError(v -> retryLoad(v));
    }

    private void retryLoad(View v) {
        loadUrl(url);
        if (loadingView != null) loadingView.showLoading();
    }

    /**
     * Reached through message 0, which `onPageFinished` posts 400ms after a successful load. It
     * also turns on automatic image loading if something had switched it off.
     */
    public final void onDataLoaded() {
        binding.progressBar.setVisibility(View.GONE);
        binding.refreshLayout.setRefreshing(false);
        if (!binding.webView.getSettings().getLoadsImagesAutomatically()) {
            binding.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }


    public final void initWebView() {
        // The page reaches `JsBridge` under the global name `BTGO`, and the same token is added to
        // the user agent below.
        binding.webView.addJavascriptInterface(new JsBridge(), "BTGO");
        //往WebView中设置一个适配器，使得WebView能够处理与页面中进度相关的一些事件：当进度变化时，进度条（ProgressBar）加载的进度不再是一个恒定的值，而会进行动态变化。
        binding.webView.setWebChromeClient(new ChromeClient());
        //setWebViewClient()主要处理解析，渲染网页等浏览器做的事情 //对WebView各种事件的监听
        binding.webView.setWebViewClient(new ViewClient());
        //水平滚动条不显示
        binding.webView.setHorizontalScrollBarEnabled(false);
        // Remote WebView debugging is on only when the app's manifest marks it debuggable.
        WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);
        WebSettings settings = binding.webView.getSettings();
        //支持JavaScript
        settings.setJavaScriptEnabled(true);
        //编码方式 utf-8
        settings.setDefaultTextEncodingName("utf-8");
        // 将图片调整到适合WebView的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //add customerUA
        String ua = settings.getUserAgentString();
        // Appends the bridge name, version and channel id, separated by `|` and `/`, to the
        // default user agent.
        String userAgent = ua + "|BTGO/1/" + DensityUtil.getVersion() + "/" + DensityUtil.getChannelId();

        settings.setUserAgentString(userAgent);

        // This cache path is replaced by the app-private `cache` directory inside the following
        // `try`, unless `setAppCacheEnabled` throws first.
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        try {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int version = Build.VERSION.SDK_INT;
        settings.setLoadsImagesAutomatically(true);

        settings.setDomStorageEnabled(true);
        // The cache mode is chosen once, when the view is built. Offline it prefers cached pages
        // and falls back to the network; later connectivity changes do not change it.
        if (NetworkUtils.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // `AbstractMethodError` is caught separately because it is an `Error`, which `catch
        // (Exception)` does not cover.
        if (version >= Build.VERSION_CODES.O) {
            try {
                settings.setSafeBrowsingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        AppLogger.debug("HomeGameWebFragment", "mode:" + binding.webView.getSettings().getCacheMode());
    }

    /**
     * Empty or null addresses are ignored. Otherwise it clears the failure flag, stores the plain
     * address, and shows the progress bar through message 1 before loading.
     */
    public final void loadUrl(String url1) {
        if (!TextUtils.isEmpty(url1)) {
            loadFailed = false;
            url = url1;
            // 自家域名追加公共参数，保存的地址不变
            String loadingUrl = url1;
            // Hosts matching these substrings, case-insensitively, get the common parameters
            // appended to the loaded address only. The second argument tells
            // `CommonParams.toQueryString` whether the address has no `?` yet.
            if (url.toLowerCase().contains("portal.example") || url.toLowerCase().contains("appbox") || url.toLowerCase().contains("api.app.example".toLowerCase())
                    || url.toLowerCase().contains("api.union.example".toLowerCase()) || url.toLowerCase().contains("203.0.113.10:7802".toLowerCase())) {
                loadingUrl = url + CommonParams.toQueryString(!url.contains("?"), CommonParams.getParams());
            }
            handler.sendEmptyMessage(1);
            binding.webView.loadUrl(loadingUrl);
        }
    }

    /**
     * Tracks load success or failure for the handler and sends in-page navigation either back
     * through `loadUrl` or out to other apps.
     */
    public class ViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingView != null) loadingView.showContent();
            AppLogger.debug("HomeGameWebFragment", "Loaded Url is " + view.getUrl());
            // `loadingView.showContent` runs first in both branches. A failure then replaces it
            // with the error view through message 2.
            if (loadFailed || TextUtils.isEmpty(url)) {
                handler.sendEmptyMessage(2);
            } else {
                // 延迟 400ms 后结束加载状态
                handler.sendEmptyMessageDelayed(0, 400);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed sub-resources such as images or scripts are ignored; only a failed main
            // document marks the load as failed.
            if (request.isForMainFrame()) {
                loadFailed = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.debug("HomeGameWebFragment", "shouldOverrideUrlLoading url is " + url);
            if (!TextUtils.isEmpty(url)) {
                // The `http` prefix check also matches `https`, so the second test adds nothing.
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    // Only addresses containing `tenpay` are loaded directly with a fixed Referer
                    // header. Other http links go through `loadUrl`, which updates the saved `url`
                    // and may append the common parameters.
                    if (url.contains("tenpay")) {
                        //微信支付时候提供一个有效的referer   ipaynow.cn
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://pay.ipaynow.cn");
                        view.loadUrl(url, extraHeaders);
                    } else {
                        loadUrl(url);
                    }
                    return true;
                } else if (url.startsWith("weixin:")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("未检测到微信客户端，请安装后重试。");
                    }
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("未检测到支付宝客户端，请安装后重试。");
                    }
                    return true;
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            // Only an empty URL is left for the WebView itself; every non-empty URL is handled
            // above and returns true.
            return false;
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            //获取到进度之后去更新 progressbar
            AppLogger.debug("HomeGameWebFragment", "newProgress:" + newProgress);
            // Progress arrives as 0–100 and is applied to the bar directly.
            binding.progressBar.setProgress(newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size whenever the page's app cache needs more room.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }
    }

    /**
     * Exposed to the page as `BTGO`. Its methods run on a WebView background thread, so each one
     * only logs and delegates to a fragment method that posts to the handler or otherwise reaches
     * the UI thread where needed.
     */
    public class JsBridge {

        @JavascriptInterface
        public void callPhone(String phoneNumber) {
            AppLogger.debug("HomeGameWebFragment", "callPhone");
            dialPhone(phoneNumber);
        }

        @JavascriptInterface
        public void copyText(String text) {
            AppLogger.debug("HomeGameWebFragment", "copyText");
            copyText3(text);
        }

        @JavascriptInterface
        public void deleteDownload(String hash) {
            AppLogger.debug("HomeGameWebFragment", "deleteDownload");
            deleteDownload3(hash);
        }

        @JavascriptInterface
        public void finish() {
            AppLogger.debug("HomeGameWebFragment", "finish");
            finishPage();
        }

        @JavascriptInterface
        public void getAppState(String jsonAppList) {
            AppLogger.debug("HomeGameWebFragment", "initAppState");
            sendAppStates(jsonAppList);
        }

        @JavascriptInterface
        public String getCommonParam() {
            AppLogger.debug("HomeGameWebFragment", "getCommonParam");
            return getCommonParamJson();
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            AppLogger.debug("HomeGameWebFragment", "getDeviceInfo");
            return getDeviceInfoJson();
        }

        @JavascriptInterface
        public int getNetType() {
            AppLogger.debug("HomeGameWebFragment", "getNetType");
            return getNetType3();
        }

        @JavascriptInterface
        public String getUserInfo() {
            AppLogger.debug("HomeGameWebFragment", "getUserInfo");
            return getUserInfoJson();
        }

        @JavascriptInterface
        public void goBack() {
            AppLogger.debug("HomeGameWebFragment", "goBack");
            goBackPage();
        }

        /**
         * Returns the 0, 1 or 2 result of `installApp3` straight to the page.
         */
        @JavascriptInterface
        public int installApp(String hash) {
            AppLogger.debug("HomeGameWebFragment", "installApp");
            return installApp3(hash);
        }

        @JavascriptInterface
        public void invokeLogin() {
            AppLogger.debug("HomeGameWebFragment", "invokeLogin");
            // Login requests from a tab that is not currently visible are ignored.
            if (userVisible) navigateToLogin();
        }

        @JavascriptInterface
        public void joinQQGroup(String group, String key) {
            AppLogger.debug("HomeGameWebFragment", "joinQQGroup");
            joinQQGroup3(group, key);
        }

        @JavascriptInterface
        public void jumpToNativePage(String jsonStr) {
            AppLogger.debug("HomeGameWebFragment", "jumpToNativePage");
            jumpToNativePage3(jsonStr);
        }

        @JavascriptInterface
        public void openApp(String packageName) {
            AppLogger.debug("HomeGameWebFragment", "openApp");
            openApp3(packageName);
        }

        @JavascriptInterface
        public void openQQChat(String qq) {
            AppLogger.debug("HomeGameWebFragment", "openQQChat");
            openQQChat3(qq);
        }

        @JavascriptInterface
        public void setScreenMode(final int mode) {
            AppLogger.debug("HomeGameWebFragment", "setScreenMode");

            setScreenMode3(mode);
        }

        @JavascriptInterface
        public void setShareData(String data) {
            AppLogger.debug("HomeGameWebFragment", "setShareData");

            setShareData3(data);
        }

        @JavascriptInterface
        public void setTitle(String title) {
            AppLogger.debug("HomeGameWebFragment", "setTitle");

            setPageTitle(title);
        }

        @JavascriptInterface
        public void share(String info) {
            AppLogger.debug("HomeGameWebFragment", "share");

            showShareDialog(info);
        }

        /**
         * The log tag here says `setIsNav`, which is not this method's name; 0 hides the title and
         * anything else shows it.
         */
        @JavascriptInterface
        public void showTitle(int visible) {
            AppLogger.debug("HomeGameWebFragment", "setIsNav");

            setTitleVisible(visible);
        }

        @JavascriptInterface
        public void showToast(String content) {
            AppLogger.debug("HomeGameWebFragment", "showToast");

            showToast3(content);
        }

        @JavascriptInterface
        public void openBrowser(String url1) {
            AppLogger.debug("HomeGameWebFragment", "openBrowser");

            openBrowser3(url1);
        }

        @JavascriptInterface
        public void openUrl(String url1) {
            AppLogger.debug("HomeGameWebFragment", "openUrl");

            openUrl3(url1);
        }

        /**
         * Returns 1 or 0 synchronously, as described for `startDownload3`; download progress
         * arrives later through `progressChangeCallBack`.
         */
        @JavascriptInterface
        public int startDownload(String jsonString) {
            AppLogger.debug("HomeGameWebFragment", "startDownload");
            return startDownload3(jsonString);
        }

        @JavascriptInterface
        public void stopDownload(String hash) {
            AppLogger.debug("HomeGameWebFragment", "stopDownload");
            stopDownload3(hash);
        }
    }

}
