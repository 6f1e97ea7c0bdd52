/*
 * Decides what to offer the user for a game: launch it, install a package already downloaded, or
 * open its detail page to download. A download counts as ready only when its task is finished and
 * the package exists at the task's path or at the auto-download path derived from it. When the
 * original hash has no task, the quicken copy's hash is tried instead. handleGameAction picks one
 * of three confirm dialogs on the current activity and connects its button to the matching action.
 */
package app.action;

import android.content.Context;
import android.view.View;

import app.autodownload.AutoDownloadUtils;
import app.device.DensityUtil;

import lifecycle.ActivityManager;

import com.brivivia.sdk.common.entity.AppInfo;

import util.FileUtils;
import util.ToastUtils;

import dialog.ConfirmDialog;

import download.DownloadManager;

import install.InstallManager;

import task.DownloadTask;

public class GameLaunchHelper {

    public static void installOrRedownload(AppInfo appInfo, String str) {
        if (appInfo == null) {
            return;
        }
        AppInfo createQuickenCopy = appInfo.createQuickenCopy();
        String fileHash = appInfo.getFileHash();
        // Falls back to the quicken copy's task when the original has none
        DownloadTask task = DownloadManager.getTask(
                DownloadManager.getTask(fileHash) == null && createQuickenCopy != null ? createQuickenCopy.getFileHash() : fileHash);
        if (task != null && task.getStatus() == DownloadTask.STATUS_FINISHED && (FileUtils.exists(task.getFilePath()) || FileUtils.exists(AutoDownloadUtils.getAutoPath(task.getFilePath())))) {
            // When files exist at both locations, the task's own path wins.
            String filePath = FileUtils.exists(task.getFilePath()) ? task.getFilePath() : AutoDownloadUtils.getAutoPath(task.getFilePath());
            InstallManager.getInstance().install(filePath);
        } else {
            ToastUtils.show("安装文件已删除，请重新下载");
            AppNavigator.openGameDetailWithSource(appInfo.getAppId(), appInfo.getAppName(), str);
        }
    }

    /**
     * Uses the same lookup as installOrRedownload, written as a fallback assignment; returns false
     * for null input.
     */
    public static boolean isDownloaded(AppInfo appInfo) {
        if (appInfo == null) return false;
        AppInfo createQuickenCopy = appInfo.createQuickenCopy();
        DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
        if (task == null && createQuickenCopy != null) {
            task = DownloadManager.getTask(createQuickenCopy.getFileHash());
        }
        // Status 5 is a finished download
        return task != null && task.getStatus() == DownloadTask.STATUS_FINISHED &&
                (FileUtils.exists(task.getFilePath()) ||
                        FileUtils.exists(AutoDownloadUtils.getAutoPath(task.getFilePath())));
    }

    /**
     * Opens the game detail page, passing str as the source.
     */
    public static void downloadGame(AppInfo appInfo, String str, View view) {
        AppNavigator.openGameDetailWithSource(appInfo.getAppId(), appInfo.getAppName(), str);
    }

    public static void showActionDialog(Context context, String title, String buttonText, View.OnClickListener onClickListener) {
        if (context == null) return;
        ConfirmDialog dialog = new ConfirmDialog(context, title);
        dialog.setContentGravity(17);
        dialog.setCancelable(true);
        dialog.setContentTextSize(18);
        dialog.setConfirmButton(buttonText, onClickListener);
        dialog.setCancelText("取消");
        dialog.show();
    }

    /**
     * Checked in order: a game that needs login gets a launch button, otherwise a downloaded
     * package gets an install button, otherwise a download button. All three dialogs share the
     * same title. No dialog appears when there is no current activity or appInfo is null.
     */
    public static void handleGameAction(final AppInfo appInfo, final String str) {
        Context activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity == null || appInfo == null) return;

        String packageName = appInfo.getPackageName();
        if (DensityUtil.needsGameLogin(packageName)) {
            showActionDialog(activity, "请先完成游戏登录", "启动", view -> {
                openGameApp(activity, packageName, view);
            });
        } else if (isDownloaded(appInfo)) {
            showActionDialog(activity, "请先完成游戏登录", "安装", view -> {
                onInstallClicked(appInfo, str, view);
            });
        } else {
            showActionDialog(activity, "请先完成游戏登录", "下载游戏", view -> {
                downloadGame(appInfo, str, view);
            });
        }
    }

    /**
     * Hands the package name to AutoDownloadUtils.openApp with the given context.
     */
    public static void openGameApp(Context activity, String packageName, View view) {
        AutoDownloadUtils.openApp(activity, packageName);
    }

    public static void onInstallClicked(AppInfo appInfo, String str, View view) {
        installOrRedownload(appInfo, str);
    }
}
