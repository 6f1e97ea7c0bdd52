/*
 * Fills the base dialog from an UpdateInfo and uses a default title when none is given. Both the
 * confirm label and the confirm action depend on DownloadManager. The label is chosen once at
 * construction, but the click checks again, so a download that finished while the dialog was open
 * is installed rather than started over. Forced updates get an empty cancel text and cannot be
 * cancelled by the back key or a tap outside.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.android.common.entity.UpdateInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import dialog.BaseDialog;
import download.DownloadManager;
import install.InstallManager;
import task.DownloadTask;
import util.ToastUtils;

/**
 * 应用更新弹窗：更新说明；“立即更新”时安装包已下载好就直接安装，否则开始下载。
 * 强制更新不能取消。
 */
public class UpdateAppDialog extends BaseDialog {

    public UpdateAppDialog(Activity activity, final UpdateInfo updateInfo) {
        super(activity);
        setTitleText(TextUtils.isEmpty(updateInfo.getTitle()) ? "发现新版本" : updateInfo.getTitle());
        setContentText(updateInfo.getContent());
        setContentGravity(android.view.Gravity.START);
        setContentScrollable(true);
        final AppInfo appInfo = updateInfo.getAppInfo();
        // A null app info counts as not downloaded, and the confirm click then does nothing.
        boolean downloaded = appInfo != null && DownloadManager.isDownloaded(appInfo.getFileHash());
        setConfirmButton(downloaded ? "免流量升级" : "立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appInfo == null) {
                    return;
                }
                if (DownloadManager.isDownloaded(appInfo.getFileHash())) {
                    DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
                    InstallManager.getInstance().install(task.getFilePath());
                } else {
                    DownloadManager.startDownload(appInfo);
                    ToastUtils.show("新版本开始下载，可在下载管理中查看");
                }
            }
        });
        if (updateInfo.isForceUpdate()) {
            setCancelText("");
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            setCancelText("以后再说");
        }
    }
}
