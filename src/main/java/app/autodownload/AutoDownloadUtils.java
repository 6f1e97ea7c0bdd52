/*
 * Two small helpers for booked auto-downloads: one resolves the installer path and one launches a
 * game through ActivityUtils.
 */
package app.autodownload;

import android.content.Context;

import app.device.ActivityUtils;

/**
 * 预约自动下载的文件位置与打开游戏
 */
public class AutoDownloadUtils {

    /**
     * 预约自动下载的安装包所在路径。自动下载与手动下载走同一下载器（AutoDownloadHelper 用
     * DownloadManager 建的任务），存在同一位置，所以就是任务自己的路径
     */
    public static String getAutoPath(String taskFilePath) {
        return taskFilePath;
    }

    public static void openApp(Context context, String packageName) {
        ActivityUtils.launchApp(context, packageName);
    }
}
