/*
 * Thin static wrappers over android.util.Log: debug logs under the tag the caller passes, while
 * info and error always use the fixed TAG.
 */
package log;

import android.util.Log;

/**
 * 应用日志（android.util.Log），未给出 tag 时用固定的 tag
 */
public class AppLogger {

    public static final String TAG = "btgo";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
