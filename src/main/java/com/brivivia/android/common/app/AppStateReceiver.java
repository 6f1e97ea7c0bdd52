/*
 * Turns system package broadcasts into the app's own APP_REMOVE, APP_INSTALL and APP_REPLACE
 * broadcasts, and updates caches, trackers and the installer. A fresh install or an upgrade
 * reports activation code 20 and an install-finish event, but only when the package is confirmed
 * installed. Both cases then also run the auto-delete and the DownloadManager refresh at the end.
 */
package com.brivivia.android.common.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.framework.base.BaseBroadcastReceiver;

import broadcast.BroadcastSender;

import loader.AppInfoLoader;

import download.DownloadManager;

import apk.PackageUtils;

import install.InstallManager;

import app.action.SettingPreferences;

import stats.EventTracker;

import tracker.DownloadTracker;

import sdk.ActivationReporter;

/**
 * 类的介绍：应用安装广播接收器
 */
public class AppStateReceiver extends BaseBroadcastReceiver {

    public AppStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        final String action = intent.getAction();
        String data = intent.getDataString();
        String packageName = "";
        // Data strings look like "package:com.example.app", and cutting the prefix gives
        // "com.example.app". Without data the name stays empty.
        if (data != null && data.contains("package:")) {
            packageName = data.substring("package:".length());
        }
        // During an upgrade Android sends REMOVED and ADDED with EXTRA_REPLACING true, then
        // PACKAGE_REPLACED. Skipping the replacing ones sends an upgrade down the REPLACED path
        // alone, so its cache entry is not cleared.
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if ("android.intent.action.PACKAGE_REMOVED".equals(action) && !replacing) {
            // 移除应用缓存
            AppInfoLoader.onPackageRemoved(packageName);
            // 发送应用移除广播
            Intent broadcastIntent = new Intent(Actions.APP_REMOVE);
            broadcastIntent.putExtra("packageName", packageName);
            BroadcastSender.send(broadcastIntent);
        } else {
            if ("android.intent.action.PACKAGE_ADDED".equals(action) && !replacing) {
                // 发送应用安装广播
                Intent broadcastIntent = new Intent(Actions.APP_INSTALL);
                broadcastIntent.putExtra("packageName", packageName);
                BroadcastSender.send(broadcastIntent);
                if (PackageUtils.isInstalled(packageName)) {
                    ActivationReporter.report(20, packageName);
                    EventTracker.track("ACTION_INSTALL_FINISH", packageName);
                    DownloadTracker.onInstallFinish(packageName);
                }
            } else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
                // 发送应用升级广播
                Intent broadcastIntent = new Intent(Actions.APP_REPLACE);
                broadcastIntent.putExtra("packageName", packageName);
                BroadcastSender.send(broadcastIntent);
                if (PackageUtils.isInstalled(packageName)) {
                    ActivationReporter.report(20, packageName);
                    EventTracker.track("ACTION_INSTALL_FINISH", packageName);
                    DownloadTracker.onInstallFinish(packageName);
                }
            }
        }
        // Matches the same two cases as the install and replace branches above, and runs after
        // their broadcasts and reports.
        if (("android.intent.action.PACKAGE_ADDED".equals(action) && !replacing)
                || "android.intent.action.PACKAGE_REPLACED".equals(action)) {
            // 应用安装或替换完成
            if (!TextUtils.isEmpty(packageName)) {
                if (SettingPreferences.getInstance().isAutoDeleteAfterInstall()) {
                    // 安装完自动删除
                    InstallManager.getInstance().onInstalled(packageName);
                }
                DownloadManager.onPackageChanged(packageName);
            }
        }

    }


}
