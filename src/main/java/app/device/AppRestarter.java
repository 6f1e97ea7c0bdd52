/*
 * Restarts the app through a delayed alarm, forwards numbered events to EventTracker, and stores
 * Parcelable data as raw Parcel bytes in files/parcel_cache. writeParcel and readParcel pair by
 * key: one marshals to a file, the other unmarshals into a Parcel rewound for a CREATOR. Read and
 * write failures are logged and swallowed, so callers see null or nothing.
 */
package app.device;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import log.AppLogger;
import stats.EventTracker;

/**
 * 应用级的小工具：重启应用（切换环境后）、上报启动事件，以及以 Parcel 形式存取的本地数据缓存
 * （启动数据、首页数据等，下次启动没有网络数据时使用）
 */
public class AppRestarter {

    private static final String TAG = "AppRestarter";
    private static final String CACHE_DIR = "parcel_cache";
    // 进程在 3 秒后退出，重新启动排在它之后
    private static final long RESTART_DELAY = 3500L;

    /**
     * Shared instance for getInstance. with() bypasses it and builds a fresh object each call;
     * both keep only the application context.
     */
    private static AppRestarter instance;

    private final Context context;

    public AppRestarter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppRestarter getInstance(Context context) {
        if (instance == null) {
            instance = new AppRestarter(context);
        }
        return instance;
    }

    public static AppRestarter with(Context context) {
        return new AppRestarter(context);
    }

    /**
     * 稍后重新打开应用的启动页，用于进程退出之后
     */
    public void restart() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT drops any earlier restart intent, so repeated calls leave a single
        // pending launch.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // ELAPSED_REALTIME counts from boot and does not wake the device. The launch fires
            // RESTART_DELAY ms after this call, provided the alarm is still scheduled.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + RESTART_DELAY, pendingIntent);
        }
    }

    /**
     * 上报一个按编号的事件，value 为附带的值
     */
    public static void reportEvent(int eventId, String value) {
        // The numeric id is sent as its decimal string, e.g. 12 becomes "12".
        EventTracker.track(String.valueOf(eventId), value);
    }

    /**
     * 把数据以 Parcel 的字节存到 key 对应的缓存文件
     */
    public void writeParcel(String key, Parcelable data) {
        Parcel parcel = Parcel.obtain();
        try {
            data.writeToParcel(parcel, 0);
            File file = cacheFile(key);
            // Creates parcel_cache on first use. An existing file for the same key is overwritten.
            file.getParentFile().mkdirs();
            writeBytes(file, parcel.marshall());
        } catch (Exception e) {
            AppLogger.debug(TAG, "写缓存失败 " + key + "：" + e);
        } finally {
            // The Parcel goes back to the pool whether writing succeeded or not. Its bytes were
            // already copied by marshall().
            parcel.recycle();
        }
    }

    /**
     * 读出 key 对应的缓存，位置已回到开头，可直接交给 CREATOR；没有缓存时为 null
     */
    public Parcel readParcel(String key) {
        File file = cacheFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] bytes = readBytes(file);
            // A missing or empty file both mean "no cache".
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it must be reset before a CREATOR can
            // read. The caller owns the returned Parcel and should recycle it.
            parcel.setDataPosition(0);
            return parcel;
        } catch (Exception e) {
            AppLogger.debug(TAG, "读缓存失败 " + key + "：" + e);
            return null;
        }
    }

    private static void writeBytes(File file, byte[] bytes) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KB chunks until end of stream, so files of any size are read in full.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private File cacheFile(String key) {
        // key is used directly as the file name, so keys must be valid file names and distinct
        // keys get distinct files.
        return new File(new File(context.getFilesDir(), CACHE_DIR), key);
    }
}
