/*
 * Confirm dialog with chained constructors for content, title and a default-labelled confirm
 * button, plus a static check that offers to install one auto-downloaded game. show(again) scans
 * download tasks, skips any that is unfinished, already offered, not flagged by
 * isAutoStartDownload, missing its file or already installed, and shows a dialog for the first one
 * left on the current activity.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import app.action.WifiAutoDownloadPrefs;
import app.device.ActivityUtils;
import download.DownloadManager;
import install.InstallManager;
import lifecycle.ActivityManager;
import task.DownloadTask;
import util.FileUtils;

/**
 * 确认对话框：内容、可选的标题与确认按钮事件
 */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context, String content) {
        super(context);
        setContentText(content);
    }

    public ConfirmDialog(Context context, String content, String title) {
        this(context, content);
        setTitleText(title);
    }

    /**
     * 带确认按钮（默认文字）和它的点击事件
     */
    public ConfirmDialog(Context context, String content, String title, View.OnClickListener confirmListener) {
        this(context, content, title);
        // A null label makes BaseDialog use its default confirm text.
        setConfirmButton(null, confirmListener);
    }

    // 本次运行中已询问过安装的安装包
    private static final Set<String> offeredKeys = new HashSet<>();

    /**
     * 安装确认：预约后由 WiFi 自动下载完成、尚未安装的游戏，在当前页面弹框询问是否安装，一次问一个。
     * 每个安装包在本次运行中只问一次；again 为 true 时（如刚登录）已问过的也重新询问。
     */
    public static void show(boolean again) {
        if (again) {
            offeredKeys.clear();
        }
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        // Without a live current activity nothing is shown and no key is recorded, so the same
        // packages are tried again on a later call.
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        for (final DownloadTask task : DownloadManager.getDownloadTasks()) {
            if (task.getStatus() != DownloadTask.STATUS_FINISHED || offeredKeys.contains(task.getKey())
                    || !WifiAutoDownloadPrefs.getInstance().isAutoStartDownload(task.getAppId())
                    || !FileUtils.exists(task.getFilePath()) || ActivityUtils.isInstalled(task.getPackageName())) {
                continue;
            }
            // The key is recorded before showing, so any later call moves on to the next package.
            // Example: tasks A and B both qualify; the first call shows A, the next shows B.
            offeredKeys.add(task.getKey());
            // Missing app info gives an empty game name in the message.
            String name = task.getAppInfo() != null ? task.getAppInfo().getAppName() : "";
            ConfirmDialog dialog = new ConfirmDialog(activity, "《" + name + "》已在WiFi下自动下载完成，是否立即安装？", "安装提示");
            dialog.setCancelText("稍后");
            dialog.setConfirmButton("安装", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InstallManager.getInstance().install(task.getFilePath());
                }
            });
            dialog.show();
            return;
        }
    }
}
