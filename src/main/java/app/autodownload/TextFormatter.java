/*
 * Formats a game's open time with a date pattern and suffix supplied by the caller.
 */
package app.autodownload;

import com.brivivia.sdk.common.entity.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文字格式化
 */
public class TextFormatter {

    /**
     * 开服 / 首发时间加后缀，如 "12-01 10:00 首发"；没有时间时为空串
     */
    public static String formatOpenTime(AppInfo appInfo, String suffix, SimpleDateFormat format) {
        // A missing or non-positive open time yields an empty string, so the suffix never appears
        // on its own.
        if (appInfo == null || appInfo.getOpenTime() <= 0) {
            return "";
        }
        return format.format(new Date(appInfo.getOpenTimeMillis())) + suffix;
    }
}
