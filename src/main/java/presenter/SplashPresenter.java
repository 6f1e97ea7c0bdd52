/*
 * Loads the startup data (home top tabs, bottom tabs and splash ads) together with the global
 * config in one background job at splash time. requestSplashAppData puts the tabs and splash list
 * into ChannelConfig and writes the bottom tabs and splash list to the AppRestarter parcel cache.
 * It then downloads each splash image into FilePaths.splashCacheDir through a temp file.
 * loadSplashAppData reports success with the data, or failure when it is null. checkNetwork
 * reports connectivity directly.
 */
package presenter;

import android.text.TextUtils;

import com.brivivia.android.common.entity.SplashInfo;
import com.brivivia.android.data.bean.SplashAppDataResp;
import com.brivivia.android.ui2.home.bean.HomeADSplashCache;
import com.brivivia.android.ui2.home.bean.HomeBottomTabCache;
import com.brivivia.framework.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import api.AppConfigTask;
import app.device.AppRestarter;
import base.BasePresenter2;
import channel.ChannelConfig;
import common.FilePaths;
import config.AppConfig;
import http.ApiResponse;
import log.AppLogger;
import request.RequestBuilder;
import task.AsyncLoader;
import util.ImageCacheUtils;
import util.NetworkUtils;

/**
 * 启动数据：首页顶部 tab、底部 tab 和闪屏广告。加载成功后放进 ChannelConfig、存为本地缓存
 * （下次启动没有网络时主页读取），并把闪屏图片下载到 FilePaths.splashCacheDir。同时加载全局配置。
 */
public class SplashPresenter extends BasePresenter2<SplashPresenter.SplashCallback> {

    /**
     * 启动数据的命令号
     */
    public static final int CMD_SPLASH_APP_DATA = 90305;

    private static final String TAG = "SplashPresenter";

    /**
     * 加载结果的回调，在主线程
     */
    public interface SplashCallback {
        void onLoadSplashAppDataSuccess(SplashAppDataResp data);

        void onLoadSplashAppDataFailed();

        void onNetworkStateChecked(boolean connected);
    }

    public SplashPresenter(SplashCallback view) {
        super(view);
    }

    public void loadSplashAppData() {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<SplashAppDataResp>() {
            @Override
            public SplashAppDataResp get() {
                // Both requests run one after the other on the same background thread, so the
                // result callback also waits for the config request, the splash data and the image
                // downloads.
                SplashAppDataResp data = requestSplashAppData();
                // 全局配置也在启动页取好（审核模式的判断要用），主页直接用缓存
                AppConfigTask task = new AppConfigTask().request();
                // Only a successful config replaces AppConfig.cache; a failed one leaves any
                // earlier cache in place.
                if (task.isSuccess()) {
                    AppConfig.cache = task;
                }
                return data;
            }
        }, new AsyncLoader.AsyncCallback<SplashAppDataResp>() {
            @Override
            public void onResult(SplashAppDataResp data) {
                // If the view has been cleared, the result is dropped.
                if (view == null) {
                    return;
                }
                // null here means only that the splash data request failed; the config request
                // outcome is not reported.
                if (data != null) {
                    view.onLoadSplashAppDataSuccess(data);
                } else {
                    view.onLoadSplashAppDataFailed();
                }
            }
        });
    }

    public void checkNetwork() {
        if (view != null) {
            view.onNetworkStateChecked(NetworkUtils.isConnected());
        }
    }

    /**
     * 请求启动数据并保存（同步，在后台线程调用）；失败时为 null，ChannelConfig 与缓存不变
     */
    public static SplashAppDataResp requestSplashAppData() {
        ApiResponse response = new RequestBuilder(CMD_SPLASH_APP_DATA, SplashAppDataResp.class).build();
        // A successful reply without a payload counts as failure, and nothing below changes in
        // that case.
        if (!response.isSuccess() || response.getData() == null) {
            AppLogger.info("启动数据请求失败：" + response.getMessage());
            return null;
        }
        SplashAppDataResp data = (SplashAppDataResp) response.getData();
        AppRestarter cache = AppRestarter.getInstance(BaseApplication.getAppContext());
        // An empty tab list from the server keeps the tabs already in ChannelConfig.
        if (data.getHomeTabInfos() != null && data.getHomeTabInfos().size() > 0) {
            ChannelConfig.homeTabInfos = data.getHomeTabInfos();
        }
        if (data.getHomeBottomBarInfos() != null && data.getHomeBottomBarInfos().size() > 0) {
            // 主界面已按现有底部 tab 排好页面时不替换，新数据存入缓存，下次启动生效
            if (ChannelConfig.homeBottomBarInfos == null || ChannelConfig.homeBottomBarInfos.isEmpty()) {
                ChannelConfig.homeBottomBarInfos = data.getHomeBottomBarInfos();
            }
            // Written to the cache whenever the list is non-empty, even when ChannelConfig keeps
            // its current tabs, so the next launch picks the new tabs up.
            cache.writeParcel("KEY_SPLASH_PREPARE_LOAD_HOME_BOTTOM_TAB_DATA", new HomeBottomTabCache(data.getHomeBottomBarInfos()));
        }
        // A missing splash list becomes empty. That clears ChannelConfig.splashInfos and the
        // cached splash data instead of keeping the old ads.
        ArrayList<SplashInfo> splashInfos = data.getSplashInfos() == null ? new ArrayList<SplashInfo>() : data.getSplashInfos();
        ChannelConfig.splashInfos = splashInfos;
        cache.writeParcel("KEY_SPLASH_PREPARE_LOAD_HOME_AD_SPLASH_DATA", new HomeADSplashCache(splashInfos));
        // Images download one by one on this thread before the method returns.
        for (SplashInfo info : splashInfos) {
            downloadSplashImage(info.getImageUrl());
        }
        return data;
    }

    /**
     * 已下载过的不再下载；先写临时文件，完整后改名
     */
    private static void downloadSplashImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The file name comes from the URL, so an image already saved under that name is skipped.
        File file = new File(FilePaths.splashCacheDir + ImageCacheUtils.getCacheName(url));
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        // Copying into a .tmp file and renaming afterwards means the final name exists only for a
        // fully copied image, so the exists check above never skips a partial download.
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15-second connect and read timeouts bound each image, since the downloads run inside
            // the splash loading job.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 is logged and nothing is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AppLogger.debug(TAG, "闪屏图片下载失败 HTTP " + connection.getResponseCode() + "：" + url);
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // If the rename fails, the temp file is removed, and a later launch tries the download
            // again.
            if (!temp.renameTo(file)) {
                temp.delete();
            }
        } catch (Exception e) {
            // Any failure, including a partial copy, deletes the temp file. The error is only
            // logged, so the remaining images still download.
            temp.delete();
            AppLogger.debug(TAG, "闪屏图片下载失败：" + url + "，" + e);
        } finally {
            // Disconnecting in finally also covers the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
