/*
 * Base class for game action buttons. getAppState turns an AppInfo, its download task and the
 * installed package into one numeric state, and subclasses build refresh and handleClick on top of
 * it. While attached to a window, the button listens on the bus for download changes and for app
 * install, remove, replace and install-state broadcasts. It re-runs refresh when an event concerns
 * its game or the alternate game in otherAppInfo. setTag must supply an AppInfo first, because
 * download events are ignored while appInfo is null. Static helpers install or resume a task by
 * key, and the instance helpers start, pause or reserve, each ending with refresh.
 */
package com.brivivia.android.ui.widget.button;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.common.core.Actions;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.AppInfo;

import app.action.WifiAutoDownloadPrefs;
import app.autodownload.AutoDownloadHelper;
import app.ui.DensityUtils;
import broadcast.BroadcastSender;
import download.DownloadManager;
import downloader.DownloadTaskManager;
import http.ApiResponse;
import install.InstallManager;
import request.RequestBuilder;
import task.AsyncLoader;
import task.DownloadTask;
import util.BusEventSender;
import util.FileUtils;
import util.ToastUtils;

/**
 * 游戏操作按钮的基类。按钮状态由 getAppState 算出：
 * 0 下载，4 下载中，5 等待中，6 暂停（继续），7 启动，8 安装，9 更新，10 预约，11 已预约，
 * 12 已下架，13 申请返利，14 H5 秒开，15 预约自动下载排队中。
 * 显示时跟随下载进度与应用安装广播刷新。
 */
public abstract class BaseMagicButton extends TextView implements View.OnClickListener, BusEventSender.Listener {

    /**
     * 预约/取消预约游戏的命令号
     */
    public static final int CMD_RESERVE = 90210;

    /**
     * Set only through setTag with an AppInfo; most helpers below return early or do nothing while
     * it is null.
     */
    public AppInfo appInfo;
    /**
     * Alternate entry taken from appInfo.getOtherAppInfo(); download events and task lookups also
     * match on it, so a task started for the other entry still drives this button.
     */
    public AppInfo otherAppInfo;
    /**
     * Left for subclasses to hold the last value from getAppState; this class never writes it.
     */
    public int state;
    // 为 true 时已安装的游戏显示“申请返利”
    public boolean stateType;
    /**
     * Not read here; subclasses decide whether progress is drawn.
     */
    public boolean showProgress = true;
    // 1 为游戏列表中的按钮
    public int sourceType;

    /**
     * Called before handleClick on each click, so the host can react (for example, to report the
     * click) without replacing the button's own behaviour.
     */
    public OnButtonClickCallBack buttonOnClickCallBack;
    public DownLoadButtonStateCallBack downLoadButtonStateCallBack;

    public interface OnButtonClickCallBack {
        void onClick(View v);
    }

    /**
     * 按钮开始下载时回调
     */
    public interface DownLoadButtonStateCallBack {
        void onDownloadClick();
    }

    /**
     * Any matching broadcast triggers a full refresh with no package filtering, because install
     * state is re-read inside getAppState.
     */
    private final BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    /**
     * The button registers itself as its own click listener, so onClick always runs the external
     * callback first and then handleClick.
     */
    public BaseMagicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setOnClickListener(this);
    }

    /**
     * Recomputes state from appInfo and redraws; it is called after every download, pause, reserve
     * and broadcast event.
     */
    public abstract void refresh();

    public abstract void handleClick();

    @Override
    public void onClick(View view) {
        if (buttonOnClickCallBack != null) {
            buttonOnClickCallBack.onClick(view);
        }
        handleClick();
    }

    /**
     * The AppInfo fields are updated only when the tag is an AppInfo; any other tag leaves the
     * previous appInfo and otherAppInfo in place.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof AppInfo) {
            appInfo = (AppInfo) tag;
            otherAppInfo = appInfo.getOtherAppInfo();
        }
    }

    public void setButtonOnClickCallBack(OnButtonClickCallBack callBack) {
        this.buttonOnClickCallBack = callBack;
    }

    public void setDownLoadButtonStateCallBack(DownLoadButtonStateCallBack callBack) {
        this.downLoadButtonStateCallBack = callBack;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach, so recycled list rows do not keep receiving
        // events after they leave the screen.
        BusEventSender.register(this, DownloadTaskManager.BUS_DOWNLOAD_CHANGED);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Actions.APP_INSTALL);
        filter.addAction(Actions.APP_REMOVE);
        filter.addAction(Actions.APP_REPLACE);
        filter.addAction(Actions.INSTALL_STATE_CHANGED);
        BroadcastSender.register(appReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusEventSender.unregister(this);
        // Both registrations are released before super so that no refresh can reach a view in the
        // middle of detaching.
        BroadcastSender.unregister(appReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        // Only events whose first argument is a DownloadTask are handled; empty or other payloads
        // are dropped.
        if (appInfo == null || args.length == 0 || !(args[0] instanceof DownloadTask)) {
            return;
        }
        DownloadTask task = (DownloadTask) args[0];
        // invalidate follows refresh so that progress drawing updates even when the state number
        // itself is unchanged during a download.
        if (isTaskOf(task, appInfo) || (otherAppInfo != null && isTaskOf(task, otherAppInfo))) {
            refresh();
            invalidate();
        }
    }

    /**
     * A task matches by file hash or by download URL; an empty value on the app side never counts
     * as a match, so two blank URLs do not pair up.
     */
    private static boolean isTaskOf(DownloadTask task, AppInfo app) {
        return (!TextUtils.isEmpty(app.getFileHash()) && TextUtils.equals(task.getKey(), app.getFileHash()))
                || (!TextUtils.isEmpty(app.getDownloadUrl()) && TextUtils.equals(task.getUrl(), app.getDownloadUrl()));
    }

    private static DownloadTask findTask(AppInfo app) {
        if (app == null) {
            return null;
        }
        // Lookup tries the hash key first and falls back to the URL, matching the two ways
        // isTaskOf recognises a task.
        DownloadTask task = DownloadManager.getTask(app.getFileHash());
        if (task == null) {
            task = DownloadManager.getTask(app.getDownloadUrl());
        }
        return task;
    }

    /**
     * 由游戏信息、下载任务与安装情况得出按钮状态，stateType 见字段说明
     */
    public static int getAppState(AppInfo appInfo, boolean stateType) {
        // Checks run in priority order: H5 game, reservable game, active task, finished package
        // waiting to install, installed app, off the line, and finally plain download (0).
        if (appInfo == null) {
            return 0;
        }
        // An H5 game needs a non-empty H5 URL to count as instant-open; otherwise it falls through
        // to the normal download checks.
        if (appInfo.getTypeId() == AppInfo.TYPE_ID_H5 && !TextUtils.isEmpty(appInfo.getH5Url())) {
            return 14;
        }
        // A game that can be reserved shows reserve (10) or reserved (11) whatever its download or
        // install state.
        if (appInfo.getState() == AppInfo.STATE_CAN_ORDER) {
            return appInfo.getWarmUpState() == AppInfo.WARM_UP_STATE_HAS_ORDERED ? 11 : 10;
        }
        // With no package name the game is treated as not installed, so states 7, 9 and 13 cannot
        // occur.
        PackageInfo installed = TextUtils.isEmpty(appInfo.getPackageName()) ? null
                : DensityUtils.getPackageInfo(BaseApplication.getAppContext(), appInfo.getPackageName());
        DownloadTask task = findTask(appInfo);
        if (task == null) {
            // Falls back to the alternate entry's task so a download started from that entry is
            // still reflected here.
            task = findTask(appInfo.getOtherAppInfo());
        }
        if (task != null) {
            switch (task.getStatus()) {
                case DownloadTask.STATUS_CONNECTING:
                case DownloadTask.STATUS_DOWNLOADING:
                    return 4;
                case DownloadTask.STATUS_WAITING:
                    return 5;
                case DownloadTask.STATUS_PAUSED:
                case DownloadTask.STATUS_FAILED:
                    // 预约自动下载时排队暂停的任务
                    if (WifiAutoDownloadPrefs.getInstance().isCheckFlagSet(appInfo.getAppId())
                            && !WifiAutoDownloadPrefs.getInstance().isAutoStartDownload(appInfo.getAppId())) {
                        // A paused or failed task whose check flag is set but which is not marked
                        // to auto-start shows as queued (15) instead of continue (6).
                        return 15;
                    }
                    return 6;
                case DownloadTask.STATUS_FINISHED:
                    // The task's version is a string; parseInt maps null or non-numeric text to 0.
                    // For example, with installed 12 and task "15" the package is outdated, but
                    // with task "abc" it parses to 0, counts as up to date, and the checks fall
                    // through to the installed branch.
                    boolean upToDate = installed != null && installed.versionCode >= parseInt(task.getVersionCode());
                    // The compat path is tried as well, so a file found at either location still
                    // shows install (8); if neither exists the state comes from the install checks
                    // below.
                    if (!upToDate && (FileUtils.exists(task.getFilePath())
                            || FileUtils.exists(DensityUtils.getCompatPath(task.getFilePath())))) {
                        return 8;
                    }
                    break;
                default:
                    break;
            }
        }
        if (installed != null) {
            // Compares against the server version in appInfo, not the task: installed 12 with
            // server 13 gives update (9).
            if (installed.versionCode < appInfo.getVersionCode()) {
                return 9;
            }
            // An up-to-date installed game shows apply-for-rebate (13) when stateType is true and
            // launch (7) otherwise.
            return stateType ? 13 : 7;
        }
        // Off the line (12) is only shown when nothing is installed and no task decided the state
        // earlier.
        if (appInfo.getState() == AppInfo.STATE_OFF_THE_LINE) {
            return 12;
        }
        return 0;
    }

    /**
     * Never throws: any parse failure, including null, yields 0.
     */
    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 安装该任务下载好的安装包；文件不在时提示并清掉任务
     */
    public static void installApp(String key, String packageName) {
        // Returns quietly if the package is already being installed, so repeated taps do not start
        // a second install.
        if (InstallManager.getInstance().isInstalling(packageName)) {
            return;
        }
        DownloadTask task = DownloadManager.getTask(key);
        String path = task == null ? null : task.getFilePath();
        // Falls back to the compat path only when the primary file is missing and a task exists.
        if (!FileUtils.exists(path) && task != null) {
            path = DensityUtils.getCompatPath(task.getFilePath());
        }
        // A missing task, an unfinished task or a missing file all show the same "install file
        // deleted, please download again" toast.
        if (task == null || task.getStatus() != DownloadTask.STATUS_FINISHED || !FileUtils.exists(path)) {
            ToastUtils.show("安装文件已删除，请重新下载");
            if (task != null) {
                // Resetting the task lets the button return to a state where the next tap
                // downloads again.
                DownloadManager.resetDownload(task.getKey());
            }
            return;
        }
        InstallManager.getInstance().install(path);
    }

    /**
     * 继续已有的下载任务；已下载完时，install 为 true 才去安装
     */
    public static void startTask(String key, String packageName, boolean install) {
        DownloadTask task = DownloadManager.getTask(key);
        if (task == null) {
            return;
        }
        // A finished task is never restarted; it is either installed or left alone depending on
        // install.
        if (task.getStatus() == DownloadTask.STATUS_FINISHED) {
            if (install) {
                installApp(key, packageName);
            }
            return;
        }
        // Resuming needs the AppInfo stored on the task; a task without one is left as it is.
        if (task.getAppInfo() != null) {
            DownloadManager.startDownload(task.getAppInfo());
        }
    }

    /**
     * A null info does nothing and fires no callback.
     */
    public void startDownload(AppInfo info) {
        if (info == null) {
            return;
        }
        DownloadManager.startDownload(info);
        // The download callback runs only after startDownload has been called, so listeners see
        // the task already requested.
        if (downLoadButtonStateCallBack != null) {
            downLoadButtonStateCallBack.onDownloadClick();
        }
        refresh();
    }

    /**
     * Looks for the task the same way getAppState does (own entry, then the alternate) and stops
     * it by its own key; refresh runs even if no task was found.
     */
    public void pauseDownload() {
        DownloadTask task = findTask(appInfo);
        if (task == null) {
            task = findTask(otherAppInfo);
        }
        if (task != null) {
            DownloadManager.stopDownload(task.getKey());
        }
        refresh();
    }

    /**
     * 其余状态点击即下载
     */
    public void handleDefaultClick() {
        startDownload(appInfo);
    }

    /**
     * 预约或取消预约（已预约时）
     */
    public void handleReserve() {
        // Captures the current appInfo so the async callback updates the same game even if setTag
        // changes the button meanwhile.
        final AppInfo app = appInfo;
        if (app == null) {
            return;
        }
        // The direction is fixed before the request: already reserved means cancel (state 0),
        // anything else means reserve (state 1).
        final boolean reserve = app.getWarmUpState() != AppInfo.WARM_UP_STATE_HAS_ORDERED;
        // The request is built on a background supplier and the result is delivered to the
        // callback below.
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_RESERVE)
                        .add("appid", app.getAppId())
                        .add("state", reserve ? 1 : 0)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // A failed or null response changes nothing locally and shows the server message,
                // or a generic failure toast when the message is empty.
                if (response == null || !response.isSuccess()) {
                    ToastUtils.show(response == null || TextUtils.isEmpty(response.getMessage()) ? "操作失败" : response.getMessage());
                    return;
                }
                app.setWarmUpState(reserve ? AppInfo.WARM_UP_STATE_HAS_ORDERED : AppInfo.WARM_UP_STATE_CAN_ORDER);
                // The reservation count is kept locally and clamped at zero, so cancelling with a
                // count of 0 stays at 0 instead of going negative.
                app.setWarmUpCount(Math.max(0, app.getWarmUpCount() + (reserve ? 1 : -1)));
                // Auto-download bookkeeping follows the new reservation: it is marked on reserve
                // and cleared on cancel.
                if (reserve) {
                    AutoDownloadHelper.setReserveStatus(app, true);
                } else {
                    AutoDownloadHelper.cancelReserve(app);
                }
                ToastUtils.show(reserve ? "预约成功" : "已取消预约");
                refresh();
            }
        });
    }
}
