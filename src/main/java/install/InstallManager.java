/*
 * Tracks APKs handed to the system installer in a lock-guarded map from package name to path,
 * version code and start time. install records the package and broadcasts before launching the
 * installer. isInstalling drops stale entries lazily. onInstalled drops the entry and deletes its
 * file, plus finished downloads of that package.
 */
package install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.brivivia.android.common.core.Actions;
import com.brivivia.framework.base.BaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.ui.DensityUtils;
import broadcast.BroadcastSender;
import downloader.DownloadTaskManager;
import log.AppLogger;
import task.DownloadTask;
import util.FileUtils;
import util.ToastUtils;

/**
 * 把下载好的安装包交给系统安装器，并记住正在安装的包，直到装上该版本或超时
 */
public class InstallManager {

    private static final String TAG = "InstallManager";
    private static final String APK_MIME = "application/vnd.android.package-archive";
    // 安装器界面被放弃时，超过此时间不再显示“安装中”
    private static final long INSTALL_TIMEOUT = 3 * 60 * 1000L;

    private static InstallManager instance;

    /**
     * Keyed by package name, so installing the same package again replaces the earlier entry.
     */
    private final Map<String, Installing> installing = new HashMap<>();

    private static class Installing {
        final String path;
        final long versionCode;
        final long time;

        Installing(String path, long versionCode, long time) {
            this.path = path;
            this.versionCode = versionCode;
            this.time = time;
        }
    }

    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    public void install(String path) {
        // A null path becomes an empty one so File can be built; it then fails the exists check.
        File file = new File(path == null ? "" : path);
        if (!file.exists()) {
            ToastUtils.show("安装文件已删除，请重新下载");
            return;
        }
        Context context = BaseApplication.getAppContext();
        PackageInfo info = DensityUtils.getArchivePackageInfo(context, path);
        // If the archive cannot be parsed, nothing is recorded or broadcast, but the installer is
        // still launched.
        if (info != null) {
            synchronized (this) {
                installing.put(info.packageName, new Installing(path, info.versionCode, SystemClock.elapsedRealtime()));
            }
            // Sent after the entry is stored, so listeners that call isInstalling already see
            // true.
            Intent changed = new Intent(Actions.INSTALL_STATE_CHANGED);
            changed.putExtra("packageName", info.packageName);
            BroadcastSender.send(changed);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared as this package plus ".fileprovider".
        // The read grant lets the installer open the content URI, and NEW_TASK is needed to start
        // it from the application context.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.debug(TAG, "install failed: " + e);
            ToastUtils.show("无法打开安装程序");
        }
    }

    /**
     * 交给安装器后、该版本尚未装上且未超时时为 true
     */
    public synchronized boolean isInstalling(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Installing item = installing.get(packageName);
        if (item == null) {
            return false;
        }
        PackageInfo installed = DensityUtils.getPackageInfo(BaseApplication.getAppContext(), packageName);
        // Example: an entry recorded for version 12 ends once version 12 or newer is installed, or
        // after 180000 ms (3 × 60 × 1000) of elapsed realtime, which ignores wall-clock changes.
        if ((installed != null && installed.versionCode >= item.versionCode)
                || SystemClock.elapsedRealtime() - item.time > INSTALL_TIMEOUT) {
            installing.remove(packageName);
            return false;
        }
        return true;
    }

    /**
     * 安装完成后删除该包的安装文件
     */
    public void onInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Installing item;
        synchronized (this) {
            item = installing.remove(packageName);
        }
        if (item != null) {
            FileUtils.delete(item.path);
        }
        // Finished download files for the package are deleted even when install never recorded it.
        for (DownloadTask task : DownloadTaskManager.getTasks()) {
            if (packageName.equals(task.getPackageName()) && task.getStatus() == DownloadTask.STATUS_FINISHED) {
                FileUtils.delete(task.getFilePath());
            }
        }
    }
}
