/*
 * Queues an install package for download and records the source it came from. It then looks the
 * task up by its key and calls onReady only if the manager already holds that task.
 */
package app.downloader;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AppInfo;

import download.DownloadManager;
import tracker.DownloadTracker;

/**
 * 开始下载一个安装包并记下下载来源；任务进入下载队列后回调 onReady
 */
public class DownloadHelper {

    /**
     * 任务已建好并加入下载队列
     */
    public interface DownloadCallback {
        void onReady();
    }

    public static void startDownload(AppInfo appInfo, String source, DownloadCallback callback) {
        DownloadManager.startDownload(appInfo);
        DownloadTracker.track(appInfo, source);
        // The task is looked up by the file hash, or by the download URL when the hash is null or
        // empty.
        String key = TextUtils.isEmpty(appInfo.getFileHash()) ? appInfo.getDownloadUrl() : appInfo.getFileHash();
        // A null callback is allowed: onReady is skipped then, just as it is when getTask finds no
        // task.
        if (callback != null && DownloadManager.getTask(key) != null) {
            callback.onReady();
        }
    }
}
