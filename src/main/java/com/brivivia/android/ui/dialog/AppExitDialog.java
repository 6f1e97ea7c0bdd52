/*
 * Counts download tasks that are waiting, connecting or downloading. Only when there is at least
 * one and a current activity exists does it show a confirmation with that count. The two buttons
 * report the choice to the caller's ExitListener.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import app.widget.DialogHelper;
import dialog.BaseDialog;
import download.DownloadManager;
import lifecycle.ActivityManager;
import task.DownloadTask;

/**
 * 退出确认：还有游戏在下载或等待下载时，提醒退出后下载会中断
 */
public class AppExitDialog extends BaseDialog {

    /**
     * 用户的选择
     */
    public interface ExitListener {
        void onExit();

        void onCancel();
    }

    public AppExitDialog(Activity activity, int downloadingCount, final ExitListener listener) {
        super(activity);
        setTitleText("确定退出吗？");
        setContentText("还有" + downloadingCount + "个游戏正在下载，退出后下载将中断");
        setCancelButton("继续下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        setConfirmButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExit();
            }
        });
    }

    /**
     * 有下载中的任务时弹出并返回 true；没有时不弹，返回 false
     */
    public static boolean showIfNeeded(ExitListener listener) {
        int count = 0;
        ArrayList<DownloadTask> tasks = DownloadManager.getDownloadTasks();
        // Tasks in any other status are not counted.
        for (DownloadTask task : tasks) {
            int status = task.getStatus();
            if (status == DownloadTask.STATUS_WAITING || status == DownloadTask.STATUS_CONNECTING
                    || status == DownloadTask.STATUS_DOWNLOADING) {
                count++;
            }
        }
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        // Returns false without building the dialog when nothing is downloading or no activity is
        // on screen to host it.
        if (count == 0 || activity == null) {
            return false;
        }
        // The result is whatever DialogHelper.show reports for this dialog.
        return DialogHelper.show(new AppExitDialog(activity, count, listener));
    }
}
