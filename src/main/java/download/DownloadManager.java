/*
 * Static facade over DownloadTaskManager for game package downloads. Tasks are keyed by file hash,
 * or by download URL when the hash is empty. Files go to the download directory, named after the
 * hash or a hash of the URL, plus .apk. startDownload reuses, replaces or creates the task before
 * starting it; the other methods pause, remove, query status and format progress for display.
 */
package download;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AppInfo;

import java.io.File;
import java.util.ArrayList;

import app.device.AppPaths;
import app.ui.DensityUtils;
import app.util.HashUtils;
import downloader.DownloadTaskManager;
import task.DownloadTask;
import util.FileUtils;
import util.ToastUtils;

/**
 * 游戏安装包下载入口：开始、暂停、删除与查询任务，以及进度文字
 */
public class DownloadManager {

    /**
     * 按文件 hash（或下载地址）取任务，没有时为 null
     */
    public static DownloadTask getTask(String key) {
        return DownloadTaskManager.getTask(key);
    }

    public static boolean hasTask(String key) {
        return getTask(key) != null;
    }

    public static ArrayList<DownloadTask> getDownloadTasks() {
        // Returns a new list, so callers can iterate or change it without touching the manager's
        // collection.
        return new ArrayList<>(DownloadTaskManager.getTasks());
    }

    /**
     * 开始或继续下载该游戏；已下载完且文件还在时不再下载
     */
    public static void startDownload(AppInfo appInfo) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getDownloadUrl())) {
            ToastUtils.show("下载地址不存在");
            return;
        }
        String key = taskKey(appInfo);
        DownloadTask task = getTask(key);
        // Only possible when the key is a file hash: the same hash under a new URL removes the old
        // task and its file.
        if (task != null && !TextUtils.equals(task.getUrl(), appInfo.getDownloadUrl())) {
            // 同一文件换了下载地址，旧任务作废
            DownloadTaskManager.remove(task.getKey(), true);
            task = null;
        }
        // Finished with the file present means nothing to do; finished with the file deleted
        // removes the task so it downloads again from scratch.
        if (task != null && task.getStatus() == DownloadTask.STATUS_FINISHED) {
            if (FileUtils.exists(task.getFilePath())) {
                return;
            }
            DownloadTaskManager.remove(task.getKey(), true);
            task = null;
        }
        // Reached with an unfinished existing task, which is started as is, or with none, in which
        // case a fresh one is built.
        if (task == null) {
            task = createDownloadItem(appInfo);
        }
        DownloadTaskManager.start(task);
    }

    /**
     * 为该游戏新建下载任务（未加入下载队列），key 为文件 hash，没有时为下载地址
     */
    public static DownloadTask createDownloadItem(AppInfo appInfo) {
        // The path uses the same naming rule as getApkName, so the two agree for a given hash and
        // URL.
        return new DownloadTask(appInfo, taskKey(appInfo), getApkPath(apkName(appInfo.getFileHash(), appInfo.getDownloadUrl())));
    }

    private static String taskKey(AppInfo appInfo) {
        return TextUtils.isEmpty(appInfo.getFileHash()) ? appInfo.getDownloadUrl() : appInfo.getFileHash();
    }

    /**
     * 暂停下载
     */
    public static void stopDownload(String key) {
        DownloadTaskManager.pause(key);
    }

    /**
     * 删除任务及其文件，以便重新下载
     */
    public static void resetDownload(String key) {
        DownloadTaskManager.remove(key, true);
    }

    public static void deleteDownload(DownloadTask task, boolean deleteFile) {
        if (task != null) {
            DownloadTaskManager.remove(task.getKey(), deleteFile);
        }
    }

    public static boolean isDownloaded(String key) {
        DownloadTask task = getTask(key);
        return task != null && task.getStatus() == DownloadTask.STATUS_FINISHED && FileUtils.exists(task.getFilePath());
    }

    public static boolean isPaused(String key) {
        return DownloadTaskManager.isPaused(key);
    }

    public static boolean isWaiting(String key) {
        return DownloadTaskManager.isWaiting(key);
    }

    /**
     * 下载百分比 0-100
     */
    public static int getProgress(DownloadTask task) {
        if (task == null || task.getTotalSize() <= 0) {
            return 0;
        }
        // Example: 30 MB read of 120 MB gives 25; results above 100 are capped, and a zero or
        // negative total gives 0.
        return (int) Math.min(100, task.getReadSize() * 100 / task.getTotalSize());
    }

    public static String getSpeedText(DownloadTask task) {
        // A null task reads as 0KB/s.
        return (task == null ? 0 : task.getProgressInfo().getSpeed()) + "KB/s";
    }

    /**
     * 已下载/总大小，如 "1.2MB/35.0MB"
     */
    public static String getFileSizeText(DownloadTask task) {
        if (task == null) {
            return "";
        }
        return DensityUtils.formatFileSize(task.getReadSize()) + "/" + DensityUtils.formatFileSize(task.getTotalSize());
    }

    public static String getApkName(DownloadTask task) {
        return task == null ? "" : apkName(task.getFileHash(), task.getUrl());
    }

    private static String apkName(String fileHash, String url) {
        // With hash "abc" the file is abc.apk; without a hash the URL is run through
        // HashUtils.hash instead.
        return (TextUtils.isEmpty(fileHash) ? HashUtils.hash(url) : fileHash) + ".apk";
    }

    public static String getApkPath(String apkName) {
        return new File(AppPaths.DOWNLOAD_DIR, apkName).getAbsolutePath();
    }

    /**
     * 应用安装、替换后通知该包的任务刷新状态
     */
    public static void onPackageChanged(String packageName) {
        for (DownloadTask task : DownloadTaskManager.getTasks()) {
            // Every task whose package name matches is notified, so duplicate tasks for one
            // package all refresh.
            if (TextUtils.equals(packageName, task.getPackageName())) {
                DownloadTaskManager.notifyState(task);
            }
        }
    }
}
