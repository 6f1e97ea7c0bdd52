/*
 * Holds one process-wide OAID. init first loads the value cached in SettingsStore and then asks
 * the Umeng SDK asynchronously. A non-empty answer replaces both the field and the cache, so
 * getOaid serves the previous launch's value until the callback arrives.
 */
package helper;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import app.device.SettingsStore;
import log.AppLogger;

/**
 * 设备 OAID：启动时经友盟取一次并缓存，取到之前返回上次缓存的值
 */
public class OaidManager {

    private static OaidManager instance;

    private String oaid;

    public static synchronized OaidManager getInstance() {
        if (instance == null) {
            instance = new OaidManager();
        }
        return instance;
    }

    public void init(Context context) {
        oaid = SettingsStore.getInstance().getTouTiaoOaidCache();
        try {
            UMConfigure.getOaid(context, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String value) {
                    // Empty answers are ignored, so a cached value is never overwritten with
                    // nothing.
                    if (!TextUtils.isEmpty(value)) {
                        oaid = value;
                        SettingsStore.getInstance().setTouTiaoOaidCache(value);
                    }
                }
            });
        } catch (Throwable e) {
            // Any throwable from the SDK call is logged and swallowed, and the cached value stays
            // in place.
            AppLogger.debug("OaidManager", "获取 OAID 失败：" + e);
        }
    }

    /**
     * 没有时为空串
     */
    public String getOaid() {
        return oaid == null ? "" : oaid;
    }
}
