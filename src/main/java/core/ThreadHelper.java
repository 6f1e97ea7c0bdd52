/*
 * Posts work to a Handler on the main looper, so the runnable runs on the UI thread whatever
 * thread calls postDelayed.
 */
package core;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上延时执行
 */
public class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
