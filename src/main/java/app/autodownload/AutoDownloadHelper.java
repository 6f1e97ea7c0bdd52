/*
 * Finds reserved apps that should be downloaded automatically and starts or stages their
 * downloads, with static helpers that read and write per-app flags in WifiAutoDownloadPrefs. start
 * checks the shared downloading flag, then posts runAutoDownload to AsyncLoader. That method
 * fetches one page of AppInfo, skips installed apps, starts downloads at once on wifi for apps
 * with the wifi option, and otherwise saves a paused task. The staged app with the latest
 * getOpenTimeMillis goes into currentApp, which hasPendingApp reads, and BUS_AUTO_DOWNLOAD_INSERT
 * is posted at the end. Most checks return false or do nothing when the user id is empty or the
 * user is not logged in.
 */
package app.autodownload;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

import app.action.WifiAutoDownloadPrefs;

import task.AsyncLoader;
import paging.PageData;
import download.DownloadManager;
import downloader.DownloadTaskManager;
import app.device.ActivityUtils;
import http.ApiRequest;
import http.ApiCall;
import http.Response;
import log.AppLogger;
import task.DownloadTask;
import client.ApiClient;
import tracker.DownloadTracker;
import account.UserSession;
import util.BusEventSender;
import util.NetworkUtils;

public class AutoDownloadHelper {
    public static final String TAG = "AutoDownloadHelper";

    /**
     * Stops overlapping runs. start sets it before posting the work, and
     * runAutoDownload clears it once the query has been handled.
     */
    public static boolean downloading;

    /**
     * True when the check flag is set for the app or any DownloadManager task has the same app id.
     * A null app or an empty user id gives false before either source is read. An app with no flag
     * and only other ids in the task list gives false after the whole list is scanned.
     */
    public static boolean isInDownloadQueue(AppInfo appInfo) {
        boolean isIn = false;
        if (appInfo == null) {
            return isIn;
        }

        if (TextUtils.isEmpty(UserSession.getUserId())) {
            return isIn;
        }
        if (WifiAutoDownloadPrefs.getInstance().isCheckFlagSet(appInfo.getAppId())) {
            return true;
        }
        ArrayList<DownloadTask> taskList = DownloadManager.getDownloadTasks();
        for (int i = 0; i < taskList.size(); i++) {
            DownloadTask task = taskList.get(i);
            if (TextUtils.equals(appInfo.getAppId(), task.getAppId())) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    /**
     * Returns at once while a run is pending or active. downloading is set here, before posting,
     * so a second call made before the worker starts queues nothing; runAutoDownload clears it.
     */
    public static void start() {
        
        if (downloading) {
            return;
        }
        if (!UserSession.isLogin()) {
            AppLogger.debug(TAG, "未登录");
            return;
        }
        downloading = true;
        AsyncLoader.post(new Runnable() {
            @Override
            public void run() {
                runAutoDownload(13103);
            }
        });
    }

    /**
     * Removes the app's auto-download entry from the prefs; skipped for a null app or an empty
     * user id.
     */
    public static void cancelReserve(AppInfo appInfo) {
        if (appInfo == null || TextUtils.isEmpty(UserSession.getUserId())) {
            return;
        }
        WifiAutoDownloadPrefs.getInstance().removeAutoDownload(appInfo.getAppId());
    }


    /**
     * True only for a logged-in user with a non-null currentApp, which runAutoDownload sets when
     * it stages or starts at least one download.
     */
    public static boolean hasPendingApp() {
        if (!UserSession.isLogin()) {
            return false;
        }
        return getCurrentApp() != null;
    }

    /**
     * Reads hasAutoDownload for the id; an empty id or an empty user id gives false without
     * reading the prefs.
     */
    public static boolean isAutoDownloadChecked(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            return false;
        }
        return WifiAutoDownloadPrefs.getInstance().hasAutoDownload(appId);
    }

    /**
     * True when auto-download is on for the app and isAutoStartDownload is false for it;
     * updateReserveState is what writes that value after a start.
     */
    public static boolean shouldAutoDownload(AppInfo appInfo) {
        if (!UserSession.isLogin()) {
            return false;
        }
        if (appInfo == null) {
            return false;
        }
        return (WifiAutoDownloadPrefs.getInstance().isAutoDownload(appInfo.getAppId()) &&
                (!WifiAutoDownloadPrefs.getInstance().isAutoStartDownload(appInfo.getAppId())));
    }

   
    /**
     * Differs from isAutoDownloadChecked above: this reads the prefs' isAutoDownloadChecked, which
     * runAutoDownload pairs with isOnWifi to choose an immediate download, while that one reads
     * hasAutoDownload.
     */
    public static boolean isWifiAutoDownloadSelected(AppInfo appInfo) {
        if (appInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            return false;
        }
        if (!WifiAutoDownloadPrefs.getInstance().isAutoDownloadChecked(appInfo.getAppId())) {
            return false;
        }
        return true;
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null network type gives false instead of
     * throwing.
     */
    public static boolean isOnWifi() {
        return "wifi".equalsIgnoreCase(NetworkUtils.getNetworkType());
    }

    /**
     * Kept across runs until clearCurrentApp or setCurrentApp replaces it; a run never resets it
     * before starting.
     */
    public static AppInfo currentApp;

    /**
     * Runs on the calling thread; start posts it through AsyncLoader. pageId is both
     * the paging id and the key for reading the parsed result back.
     */
    public static void runAutoDownload(int pageId) {
        // Holds the staged app with the largest getOpenTimeMillis; ties keep the earlier one
        // because the comparison is strict. For open times 100, 300 and 200 it ends as the 300
        // app.
        AppInfo preparedApp = null;
        
        ApiRequest.Builder paramsnew = ApiClient.newRequest();
        // This single paged request is the only query per run; no later pages are fetched.
        paramsnew.withPaging().setCommand(pageId, 1, 100).param("lastid", "");
        ApiRequest param = paramsnew.build();

        ApiCall.Builder queryParam = new ApiCall.Builder();
        queryParam.setRequest(param);
        // Registers PageData of AppInfo under pageId so getResult(pageId) below returns the parsed
        // page.
        queryParam.addGenericType(pageId, PageData.ofType(AppInfo.class));
        Response queryRet = new Response(queryParam.build().execute());

        boolean hasAddDownload = false;

        if (queryRet.isSuccess()) {
            // Any exception while reading the page, such as a failed cast, is printed and ends the
            // loop, and the run still clears downloading and posts the event.
            try {
                PageData pageRet = (PageData) queryRet.getResult(pageId);
                List resultList = pageRet.getList();
                boolean isWifi = isOnWifi();
                List<AppInfo> wifiAppInfos = null;
                // wifiAppInfos stays null off wifi; entries are added only when isWifi is true, so
                // the add below never meets null, and downloadAppsOnWifi checks both.
                if (isWifi) {
                    wifiAppInfos = new ArrayList<>();
                }
                for (int i = 0; i < resultList.size(); i++) {
                    AppInfo appInfo = (AppInfo) resultList.get(i);
                    if (appInfo != null) {
                        //登出了不下载
                        if (TextUtils.isEmpty(UserSession.getUserId())) {
                            // This early return skips the reset at the end, so downloading is
                            // cleared here; currentApp and the bus event are left untouched.
                            downloading = false;
                            return;
                        }
                        // Only items with state 1 are considered, and installed packages are
                        // skipped.
                        if (appInfo.getState() == 1) {
                            if (ActivityUtils.isInstalled(appInfo.getPackageName())) {
                                continue;
                            }
                            //选了自动下载
                            if (isAutoDownloadChecked(appInfo.getAppId())) {
                                //wifi状态下，且选了Wifi自动下载
                                if (isWifi && isWifiAutoDownloadSelected(appInfo)) {
                                    //不在下载队列立即下载
                                    if (!isInDownloadQueue(appInfo)) {
                                        // The download starts now and the check flag is set false;
                                        // updateReserveState then writes the auto-start value only
                                        // if isCheckFlagSet still reports the app.
                                        DownloadManager.startDownload(appInfo);
                                        WifiAutoDownloadPrefs.getInstance().setCheckFlag(appInfo.getAppId(), false);
                                        AppLogger.debug(TAG, appInfo.getAppId() + "自动下载 " + appInfo.getAppName());

                                        if (preparedApp == null || appInfo.getOpenTimeMillis() > preparedApp.getOpenTimeMillis()) {
                                            preparedApp = appInfo;
                                            hasAddDownload = true;
                                        }
                                        updateReserveState(appInfo, true);
                                        DownloadTracker.track(appInfo, "预约自动下载");
                                    }
                                } else {
                                    if (!isInDownloadQueue(appInfo)) {
                                        // Reached off wifi or without the wifi option. The item is
                                        // created, started, saved and then paused, with the check
                                        // flag set true between save and pause.
                                        DownloadTask downloadItem = DownloadManager.createDownloadItem(appInfo);
                                        DownloadTaskManager.start(downloadItem);
                                        // The task is looked up by the item's key after start, and
                                        // the log line below prints it.
                                        DownloadTask task = DownloadTaskManager.getTask(downloadItem.getKey());
                                        DownloadTaskManager.save(task);
                                        WifiAutoDownloadPrefs.getInstance().setCheckFlag(appInfo.getAppId(), true);
                                        DownloadTaskManager.pause(downloadItem.getKey());

                                        if (preparedApp == null || appInfo.getOpenTimeMillis() > preparedApp.getOpenTimeMillis()) {
                                            preparedApp = appInfo;
                                            hasAddDownload = true;
                                        }

                                        AppLogger.debug(TAG, appInfo.getAppId() + "非wifi状态或者没勾选wifi自动下载 "
                                                + appInfo.getAppName() + " === " + downloadItem.getKey() + task);
                                    }
                                }

                                // Apps with the wifi option are added on wifi whether or not they
                                // were started above; downloadAppsOnWifi then starts those whose
                                // isAutoStartDownload is false.
                                if (isWifi && isWifiAutoDownloadSelected(appInfo)) {
                                    wifiAppInfos.add(appInfo);
                                }
                            }
                        }
                    }
                }
                downloadAppsOnWifi(isWifi, wifiAppInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        downloading = false;

        // currentApp changes only if this run staged or started at least one app; otherwise the
        // previous value stays.
        if (hasAddDownload) {
            setCurrentApp(preparedApp);
        }
        // Posted after every run that reaches this point, including failed queries.
        BusEventSender.post("BUS_AUTO_DOWNLOAD_INSERT");
    }

    
    /**
     * Writes the auto-start value only for a logged-in user, a non-null app and an app for which
     * isCheckFlagSet is true.
     */
    public static void updateReserveState(AppInfo appInfo, boolean start) {
        if (!UserSession.isLogin()) {
            return;
        }
        if (appInfo == null) {
            return;
        }
        if (!WifiAutoDownloadPrefs.getInstance().isCheckFlagSet(appInfo.getAppId())) {
            return;
        }
        WifiAutoDownloadPrefs.getInstance().setAutoStartDownload(appInfo.getAppId(), start);
    }

    /**
     * Same as setReserveStatus with the arguments in the other order.
     */
    public static void updateReserveStatus(boolean isAdd, AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        setReserveStatus(appInfo, isAdd);
    }

    /**
     * A null app or an empty user id skips the write; otherwise isAdd goes straight into
     * setAutoDownload.
     */
    public static void setReserveStatus(AppInfo appInfo, boolean isAdd) {
        if (appInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            return;
        }
        WifiAutoDownloadPrefs.getInstance().setAutoDownload(appInfo.getAppId(), isAdd);
    }

    /**
     * A null or empty list, or isWifi false, does nothing. Otherwise each non-null app whose
     * isAutoStartDownload is false is started, recorded through updateReserveState and tracked.
     */
    public static void downloadAppsOnWifi(boolean isWifi, List<AppInfo> appInfoList) {
        if (isWifi && appInfoList != null && appInfoList.size() > 0) {
            for (int i = 0; i < appInfoList.size(); i++) {
                AppInfo appInfo = appInfoList.get(i);
                if (appInfo != null) {
                    if (!WifiAutoDownloadPrefs.getInstance().isAutoStartDownload(appInfo.getAppId())) {
                        
                        DownloadManager.startDownload(appInfo);
                        
                        updateReserveState(appInfo, true);
                        DownloadTracker.track(appInfo, "预约自动下载");
                    }
                }
            }
        }
    }

    @Nullable
    public static AppInfo getCurrentApp() {
        return currentApp;
    }

    public static void clearCurrentApp() {
        currentApp = null;
    }

    public static void setCurrentApp(AppInfo currentApp) {
        AutoDownloadHelper.currentApp = currentApp;
    }
}
