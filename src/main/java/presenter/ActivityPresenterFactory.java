/*
 * Passes app-wide events on to a web page's view. The constructor subscribes to download-change
 * bus events, and addActions adds the install, replace, remove and login broadcasts. onReceive and
 * onBusEvent map each event to one callback, and both return early once the view has been cleared.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import downloader.DownloadTaskManager;
import mvp.BasePresenter;
import task.DownloadTask;
import util.BusEventSender;

/**
 * 网页（H5）页面的 Presenter：把下载进度、下载失败与删除、应用安装卸载、登录成功转告页面，由页面回调给 H5
 */
public class ActivityPresenterFactory extends BasePresenter<ActivityPresenterFactory.ActivityCallbacks> {

    public ActivityPresenterFactory(ActivityCallbacks view) {
        super(view);
        BusEventSender.register(this, DownloadTaskManager.BUS_DOWNLOAD_CHANGED);
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(Actions.APP_INSTALL);
        actions.add(Actions.APP_REPLACE);
        actions.add(Actions.APP_REMOVE);
        actions.add(SDKActions.LOGIN_SUCCESS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (view == null) {
            return;
        }
        String action = intent.getAction();
        // Read for every action, though only the install, replace and remove branches use it.
        String packageName = intent.getStringExtra("packageName");
        if (TextUtils.equals(action, Actions.APP_INSTALL) || TextUtils.equals(action, Actions.APP_REPLACE)) {
            // Install and replace are reported alike, so an updated app counts as installed.
            view.onInstallCallback(packageName);
        } else if (TextUtils.equals(action, Actions.APP_REMOVE)) {
            view.onUninstallCallback(packageName);
        } else if (TextUtils.equals(action, SDKActions.LOGIN_SUCCESS)) {
            view.onLoginCallback(action);
        }
    }

    /**
     * 下载总线事件的参数为 (DownloadTask, 状态)。任务已不在下载列表中即已被删除
     */
    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Other tags, argument lists shorter than two, and events whose first argument is not a
        // DownloadTask are ignored.
        if (view == null || !DownloadTaskManager.BUS_DOWNLOAD_CHANGED.equals(tag)
                || args.length < 2 || !(args[0] instanceof DownloadTask)) {
            return;
        }
        DownloadTask task = (DownloadTask) args[0];
        // Cast straight to Integer, so anything posting this tag must pass the status as the
        // second argument.
        int status = (Integer) args[1];
        // Deletion is checked first. A task no longer known to DownloadTaskManager is reported as
        // deleted, whatever status the event carries. Otherwise a failed status becomes
        // onDownloadError, and every other status counts as progress.
        if (DownloadTaskManager.getTask(task.getKey()) == null) {
            view.onDeleteDownloadCallback(task.getFileHash());
        } else if (status == DownloadTask.STATUS_FAILED) {
            view.onDownloadError(task.getFileHash());
        } else {
            view.onDownloadProgress(task);
        }
    }

    public interface ActivityCallbacks {
        void onDownloadProgress(DownloadTask downloadTask);

        void onDownloadError(String fileHash);

        void onInstallCallback(String packageName);

        void onUninstallCallback(String packageName);

        void onDeleteDownloadCallback(String fileHash);

        void onLoginCallback(String action);
    }
}
