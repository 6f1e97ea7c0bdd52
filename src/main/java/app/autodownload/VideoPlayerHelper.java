/*
 * Decides whether videos may autoplay from the saved play type and the current network. It also
 * shows a mobile-data warning at most once per calendar day, tracked by a timestamp stored in
 * AppPreferences.
 */
package app.autodownload;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.brivivia.sdk.common.entity.ImageInfo;

import app.action.AppPreferences;
import util.NetworkUtils;
import util.ToastUtils;

/**
 * 视频自动播放与流量提醒
 */
public class VideoPlayerHelper {

    /**
     * 设置页的视频播放类型：1 仅 WiFi 下自动播放（默认），2 移动网络和 WiFi 下都自动播放，3 关闭自动播放
     */
    public static boolean canAutoPlay() {
        int type = AppPreferences.getInstance().getVideoPlayType();
        if (type == 2) {
            return true;
        }
        // Type 3 and any unknown value fall through to false.
        return type == 1 && AutoDownloadHelper.isOnWifi();
    }

    /**
     * 视频开始播放：使用移动网络时每天提醒一次流量消耗
     */
    public static void onVideoPlay(ImageInfo imageInfo) {
        String networkType = NetworkUtils.getNetworkType();
        // An empty, "unknown" or "wifi" network type is treated as not mobile data, so no reminder
        // is shown.
        if (TextUtils.isEmpty(networkType) || "unknown".equalsIgnoreCase(networkType)
                || "wifi".equalsIgnoreCase(networkType)) {
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance();
        // isToday compares calendar days, so the reminder can return just after midnight rather
        // than 24 hours later.
        if (DateUtils.isToday(preferences.getVideoPlayMobileNetReminderTime())) {
            return;
        }
        preferences.setVideoPlayMobileNetReminderTime(System.currentTimeMillis());
        ToastUtils.show("当前为非WiFi环境，请注意流量消耗");
    }
}
