/*
 * Filters the shared download-change bus down to one app's task and forwards each change to a
 * DownloadListener. A task matches by file hash when appInfo has one, otherwise, or if hashes
 * differ, by download URL. start registers on the bus and cancel unregisters; events arrive only
 * between the two calls.
 */
package app.download;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AppInfo;

import downloader.DownloadTaskManager;
import task.DownloadTask;
import util.BusEventSender;

/**
 * 盯住一个安装包的下载任务：状态或进度变化时回调 onProgressChanged(任务, 状态)，
 * 下载失败时回调 onError(任务, 状态)。状态即 DownloadTask.STATUS_*，5 为下载完成。
 */
public class DownloadJob implements BusEventSender.Listener {

    /**
     * 下载变化的回调
     */
    public interface DownloadListener {
        void onError(DownloadTask downloadTask, int status);

        void onProgressChanged(DownloadTask downloadTask, int status);
    }

    public final AppInfo appInfo;
    public final DownloadListener listener;

    public DownloadJob(AppInfo appInfo, DownloadListener listener) {
        this.appInfo = appInfo;
        this.listener = listener;
    }

    /**
     * 开始接收该任务的变化
     */
    public void start() {
        BusEventSender.register(this, DownloadTaskManager.BUS_DOWNLOAD_CHANGED);
    }

    /**
     * 不再接收，下载本身不受影响
     */
    public void cancel() {
        BusEventSender.unregister(this);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        // Events need a DownloadTask followed by a status. Anything shorter or different is
        // ignored.
        if (args == null || args.length < 2 || !(args[0] instanceof DownloadTask)) {
            return;
        }
        DownloadTask task = (DownloadTask) args[0];
        // Skipped only when neither key matches. An empty appInfo hash leaves the URL as the only
        // test, so a task with a different hash but the same URL still counts.
        if ((TextUtils.isEmpty(appInfo.getFileHash())
                || !TextUtils.equals(task.getFileHash(), appInfo.getFileHash()))
                && !TextUtils.equals(task.getUrl(), appInfo.getDownloadUrl())) {
            return;
        }
        int status = (Integer) args[1];
        // Failure goes only to onError. Every other status, including completion, goes to
        // onProgressChanged.
        if (status == DownloadTask.STATUS_FAILED) {
            listener.onError(task, status);
        } else {
            listener.onProgressChanged(task, status);
        }
    }
}
