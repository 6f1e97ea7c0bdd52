/*
 * Decides how to present an app update: show the update dialog at once, or download the package in
 * the background first and show the dialog when that download finishes or fails.
 * checkAndShowUpdate records the activity and update info that showUpdateDialog reads later. The
 * helper is itself the DownloadJob listener, so the download callbacks lead back to the dialog.
 * While a dialog is visible, a new request only replaces the stored info.
 */
package app.action;

import android.app.Activity;

import lifecycle.ActivityManager;

import com.brivivia.android.common.entity.UpdateInfo;
import com.brivivia.android.ui.dialog.UpdateAppDialog;
import com.brivivia.sdk.common.entity.AppInfo;

import util.FileUtils;
import util.NetworkUtils;

import app.download.DownloadJob;
import download.DownloadManager;

import app.downloader.DownloadHelper;

import java.lang.ref.SoftReference;

import app.device.ActivityUtils;

import log.AppLogger;

import task.DownloadTask;

public class UpdateDialogHelper implements DownloadJob.DownloadListener {

    public static UpdateDialogHelper instance;
    /**
     * The background update download; dismissProgress cancels and clears it before a new one
     * starts and once it ends.
     */
    public DownloadJob downloadTask;
    public UpdateAppDialog dialog;
    public UpdateInfo updateInfo;
    /**
     * Soft reference, so this long-lived helper does not keep the activity alive; showUpdateDialog
     * falls back to the current activity once it is cleared.
     */
    public SoftReference<Activity> activityRef;

    public static UpdateDialogHelper getInstance() {
        if (instance == null) {
            instance = new UpdateDialogHelper();
        }
        return instance;
    }

    /**
     * A failed background download still ends with the update dialog shown.
     */
    @Override
    public void onError(DownloadTask downloadTask, int i) {
        AppLogger.debug("UpdateApp", "=== onError：" + i);
        dismissProgress();
        showUpdateDialog();
    }

    @Override
    public void onProgressChanged(DownloadTask downloadTask, int i) {
        // Only the finished state matters here; other progress values are ignored.
        if (i == DownloadTask.STATUS_FINISHED) {
            AppLogger.debug("UpdateApp", "===onProgressChanged finished ");
            dismissProgress();
            showUpdateDialog();
        }
    }

    /**
     * Also runs when a download ends, so the job is released before the dialog opens.
     */
    public final void dismissProgress() {
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    public final void showUpdateDialog() {
        if (dialog != null && dialog.isShowing()) {
            AppLogger.debug("UpdateApp", "=== 弹窗正在显示 ===");
            return;
        }
        Activity activity = null;
        if (activityRef != null && activityRef.get() != null) {
            activity = activityRef.get();
        } else {
            activity = ActivityManager.getInstance().getCurrentActivity();
        }
        AppLogger.debug("UpdateApp", "=== 显示更新弹窗,mUpdateInfo=" + updateInfo + ",activity=" + activity);
        if (updateInfo != null && activity != null) {
            // A dead activity gets no dialog; the stored info remains for the next call.
            if (!ActivityUtils.isAlive(activity)) return;
            try {
                AppLogger.debug("UpdateApp", "=== 显示更新弹窗 show ===");
                dialog = new UpdateAppDialog(activity, updateInfo);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With bl false the dialog is shown at once. With bl true it is shown at once if the package
     * is already downloaded, or if the network type is neither "unknown" nor "wifi". On wifi or
     * unknown networks the package downloads silently, and the dialog waits for the download
     * callbacks. Nothing happens for bl true when the update has no AppInfo.
     */
    public void checkAndShowUpdate(Activity activity, boolean bl, UpdateInfo updateInfo) {
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        activityRef = new SoftReference<Activity>(activity);
        this.updateInfo = updateInfo;
        if (dialog != null && dialog.isShowing()) {
            AppLogger.debug("UpdateApp", "=== 弹窗正在显示 ===");
            return;
        }
        if (!bl) {
            AppLogger.debug("UpdateApp", "用户手动更新显示更新弹窗");
            showUpdateDialog();
            return;
        }
        AppInfo appInfo = updateInfo.getAppInfo();
        if (appInfo != null) {
            String key = appInfo.getFileHash();
            DownloadTask task = DownloadManager.getTask(key);
            // Unlike GameLaunchHelper, only the task's own file path is checked here, not the
            // auto-download path.
            boolean isDownloaded = task != null &&
                    task.getStatus() == DownloadTask.STATUS_FINISHED && FileUtils.exists(task.getFilePath());
            AppLogger.debug("UpdateApp", "hepler ===key=" + key + "===isDownloaded=" + isDownloaded);
            if (isDownloaded) {
                AppLogger.debug("UpdateApp", "===已下载,显示更新弹窗，提示免流量升级");
                showUpdateDialog();
            } else {
                String networkType = NetworkUtils.getNetworkType();
                if (!"unknown".equalsIgnoreCase(networkType) && !"wifi".equalsIgnoreCase(networkType)) {
                    AppLogger.debug("UpdateApp", "===非wifi环境显示更新弹窗");
                    showUpdateDialog();
                } else {
                    AppLogger.debug("UpdateApp", "===wifi环境静默下载");
                    DownloadHelper.startDownload(appInfo, "", new DownloadHelper.DownloadCallback() {
                        @Override
                        public void onReady() {
                            dismissProgress();
                            // The new job replaces any earlier one, which dismissProgress has just
                            // cancelled, and reports back to this helper.
                            downloadTask = new DownloadJob(appInfo, UpdateDialogHelper.this);
                            downloadTask.start();
                        }
                    });
                }
            }
        }
    }
}
