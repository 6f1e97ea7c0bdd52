/*
 * Converts between dp, px and sp, and gathers device and package facts. Several methods only
 * delegate to DensityUtils, ChannelConfig or ActivityUtils, while the telephony checks read
 * TelephonyManager directly.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseApplication;

import app.ui.DensityUtils;
import channel.ChannelConfig;

/**
 * 尺寸换算与安装包、设备信息
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest. For example, 10dp at density 2.75
        // gives 27.5 + 0.5, so 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int[] getScreenSize() {
        return DensityUtils.getScreenSize();
    }

    /**
     * 安装包渠道号
     */
    public static String getChannelId() {
        return ChannelConfig.getChannelId();
    }

    public static int getVersionCode() {
        return DensityUtils.getVersionCode();
    }

    /**
     * 版本名
     */
    public static String getVersion() {
        return DensityUtils.getVersionName();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 设备 IMEI；没有权限或取不到时为空串
     */
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // API 26+ uses getImei, and earlier versions use getDeviceId. Any exception, such as a
            // missing permission or a null manager, yields "".
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 游戏已装在本机，打开后要在游戏里登录
     */
    public static boolean needsGameLogin(String packageName) {
        return ActivityUtils.isInstalled(packageName);
    }

    /**
     * 一键登录走运营商网络，要有可用的 SIM 卡
     */
    public static boolean isQuickLoginSupported() {
        TelephonyManager manager = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 没有 SIM 卡或移动数据未连接时不走一键登录
     */
    public static boolean shouldSkipQuickLogin(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stricter than isQuickLoginSupported: a ready SIM alone is not enough, mobile data must
        // also be connected.
        return manager == null
                || manager.getSimState() != TelephonyManager.SIM_STATE_READY
                || manager.getDataState() != TelephonyManager.DATA_CONNECTED;
    }

    /**
     * 显示用的文字，空时为空串
     */
    public static String toDisplayText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
