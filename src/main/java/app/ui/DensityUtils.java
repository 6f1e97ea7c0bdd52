/*
 * Collects unrelated static helpers: dp to pixel conversion with a cached screen density, file
 * size and date formatting, reading a file as Base64, package and OS information, and boolean
 * build switches read from the application's manifest meta-data. Most helpers take the application
 * context from BaseApplication, so the application must already be created. Several methods only
 * forward to ActivityUtils, UserSession or api.AreaDataApi.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.brivivia.framework.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import account.UserSession;
import app.device.ActivityUtils;

/**
 * px 与 dp 转换工具类
 */
public final class DensityUtils {

    /**
     * Zero means not yet read. dpToPx fills it lazily and init fills it eagerly; once set, it is
     * never refreshed.
     */
    public static float density;

    public static int dpToPx(float dp, final Context context) {
        if (density == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
        }
        // The cast truncates toward zero: 10.5 dp at density 1.5 is 15.75 and becomes 15 px.
        return (int) (dp * density);
    }

    /**
     * 用应用的屏幕密度换算
     */
    public static int dp2px(float dp) {
        return dpToPx(dp, BaseApplication.getAppContext());
    }

    /**
     * 提前取好屏幕密度
     */
    public static void init() {
        density = BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
    }

    /**
     * 屏幕宽高（像素）
     */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = BaseApplication.getAppContext().getResources().getDisplayMetrics();
        // Width first, then height, in pixels.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String formatFileSize(long size) {
        // Each unit applies below the next power of 1024: 1023 gives "1023B", 1536 gives "1.5KB"
        // and 1610612736 gives "1.50GB". Locale.US keeps a dot as the decimal separator.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    /**
     * 把 “yyyy-MM-dd HH:mm” 或 “yyyy-MM-dd” 的日期按 pattern 重新格式化，解析不了时原样返回
     */
    public static String formatDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        // The pattern with time is tried first because parse ignores trailing text. The date-only
        // pattern would also accept a string with a time and drop the time. Parsing is lenient
        // here, unlike isValidDate.
        for (String source : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).format(new SimpleDateFormat(source, Locale.CHINA).parse(date));
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return date;
    }

    public static boolean isValidDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year. Text after a valid prefix is still ignored.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static void setUnderlineText(TextView textView, String text) {
        textView.setText(text);
        // ORing keeps the paint's existing flags while adding the underline.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 文件内容的 Base64 文本，读不了时为空串
     */
    public static String readFileStream(String path) {
        File file = new File(path);
        // The buffer is sized from the file's length. A missing file has length 0 and then fails
        // to open, so the empty string is returned.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            int read;
            // Stops when the buffer is full or read reports end of stream; only the bytes actually
            // read are encoded.
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) > 0) {
                offset += read;
            }
            return Base64.encodeToString(bytes, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 下载文件在应用专属下载目录下的同名路径
     */
    public static String getCompatPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        File dir = BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            return path;
        }
        // Only the last name segment is kept: "/a/b/report.pdf" maps to report.pdf inside the
        // app's external downloads folder. The input is returned unchanged when it is empty or
        // when the folder is null.
        return new File(dir, new File(path).getName()).getAbsolutePath();
    }

    public static void openBrowser(String url) {
        ActivityUtils.openUrl(url);
    }

    public static void launchApp(Context context, String packageName) {
        ActivityUtils.launchApp(context, packageName);
    }

    public static boolean isInstalled(String packageName) {
        return ActivityUtils.isInstalled(packageName);
    }

    /**
     * 已安装应用的包信息，未安装时为 null
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 安装包文件的包信息，不是有效安装包时为 null
     */
    public static PackageInfo getArchivePackageInfo(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName());
        // An empty name here, and 0 in getVersionCode, stand for the app's own package not being
        // found.
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName());
        return info != null ? info.versionCode : 0;
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isYouthMode() {
        return UserSession.isYoungMode();
    }

    // 以下是安装包的构建开关，由渠道包在 AndroidManifest 的 application meta-data 中声明

    public static boolean isChildMode() {
        return buildFlag("app.child_mode", false);
    }

    public static boolean isLiteMode() {
        return buildFlag("app.lite_mode", false);
    }

    public static boolean isNoPicMode() {
        return buildFlag("app.no_pic_mode", false);
    }

    public static boolean isReviewMode() {
        return buildFlag("app.review_mode", false);
    }

    public static boolean isComplianceMode() {
        return buildFlag("app.compliance_mode", false);
    }

    public static boolean isHideSensitiveFunction() {
        return buildFlag("app.hide_sensitive_function", false);
    }

    public static boolean isYhMob() {
        return buildFlag("app.yhmob", false);
    }

    public static boolean isNewbieFloatHidden() {
        return buildFlag("app.hide_newbie_float", false);
    }

    public static boolean shouldSkipPopups() {
        return buildFlag("app.skip_popups", false);
    }

    public static boolean shouldSkipNewbieWelfare() {
        return buildFlag("app.skip_newbie_welfare", false);
    }

    /**
     * 首次启动的隐私协议确认，默认开启
     */
    public static boolean isPrivacyCheckEnabled() {
        return buildFlag("app.privacy_check", true);
    }

    /**
     * 省市数据加载结果，在加载的后台线程回调
     */
    public interface Callback {
        void onSuccess();

        void onError();
    }

    /**
     * 从服务端加载省市数据到 AppConfig.provinceList / cityMap（见 api.AreaDataApi）
     */
    public static void loadAreaData(Callback callback) {
        api.AreaDataApi.load(callback);
    }

    /**
     * Reads the manifest meta-data on every call, with no caching. A missing bundle, a missing key
     * or a lookup failure all give the default, so the privacy check is on unless a build declares
     * it false.
     */
    private static boolean buildFlag(String name, boolean defaultValue) {
        Context context = BaseApplication.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getBoolean(name, defaultValue) : defaultValue;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
