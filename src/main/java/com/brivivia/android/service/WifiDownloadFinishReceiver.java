/*
 * Handles a finished Wi-Fi download by installing the downloaded file when it still exists, or
 * telling the user it is gone. The task is looked up by the fileKey extra. The file counts as
 * present at either its recorded path or the compat form of that path. The appId and appName
 * extras only feed the install event.
 */
package com.brivivia.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.DensityUtils;

import util.FileUtils;
import util.ToastUtils;

import download.DownloadManager;

import install.InstallManager;

import stats.EventTracker;

import task.DownloadTask;

public class WifiDownloadFinishReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String fileKey = intent.getStringExtra("fileKey");
        String appId = intent.getStringExtra("appId");
        String appName = intent.getStringExtra("appName");

        DownloadTask task = DownloadManager.getTask(fileKey);
        // All three checks must pass to install: a task exists, its status is finished, and a file
        // exists at one of the two paths.
        if (task != null && task.getStatus() == DownloadTask.STATUS_FINISHED
                && (FileUtils.exists(task.getFilePath()) || FileUtils.exists(DensityUtils.getCompatPath(task.getFilePath())))) {
            // The recorded path wins when both exist, and the compat path is used only as a
            // fallback.
            String downloadPath = FileUtils.exists(task.getFilePath())
                    ? task.getFilePath() : DensityUtils.getCompatPath(task.getFilePath());
            InstallManager.getInstance().install(downloadPath);
            // 上报事件
            EventTracker.onEvent("ACTION_DOWNLOAD_INSTALL", appId, appName);
        } else {
            // Covers a missing task, an unfinished task and a deleted file alike.
            ToastUtils.show("安装文件已删除，请重新下载");
        }
    }
}
