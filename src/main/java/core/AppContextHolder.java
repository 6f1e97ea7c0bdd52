/*
 * Static holder for the application Context taken from BaseApplication, the startup config and an
 * app id, plus an emulator check built only from Build fields.
 */
package core;

import android.content.Context;
import android.os.Build;

import com.brivivia.framework.base.BaseApplication;

import startup.InitConfig;

/**
 * 全局 Context 与运行环境信息
 */
public class AppContextHolder {

    // 应用 id，由启动配置（setup）设定
    private static int appId;

    // 启动配置，由 setup 设定
    private static InitConfig initConfig;

    /**
     * Application 启动时调用一次：保存启动配置
     */
    public static void setup(Context context, InitConfig config) {
        // Only the config is stored; the context argument is not kept, and getContext always reads
        // from BaseApplication.
        initConfig = config;
    }

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static int getAppId() {
        return appId;
    }

    /**
     * 按 Build 信息判断是否运行在模拟器上
     */
    public static boolean isEmulator() {
        // Any single match counts: fingerprint or brand prefixes, model or manufacturer
        // substrings, the product name, or the goldfish and ranchu hardware names; a device
        // matching none of them is treated as real.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
