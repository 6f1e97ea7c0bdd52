/*
 * Times one stay at a time with a monotonic clock. A startTime of 0 means idle, start arms it, and
 * stop reports whole elapsed seconds and resets it.
 */
package manager;

import android.os.SystemClock;

import stats.EventTracker;

/**
 * 首页悬浮图的停留统计：首页可见（闪屏已关）时开始计时，离开首页或页面暂停时结束并上报停留秒数
 */
public class PopupStats {

    private static long startTime;

    /**
     * 已在计时中则不重新开始
     */
    public static void start() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 未在计时则不上报
     */
    public static void stop() {
        if (startTime == 0) {
            return;
        }
        // Integer division truncates, e.g. 2500 ms is reported as 2.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        startTime = 0;
        EventTracker.track("HOME_FLOAT_STAY_TIME", String.valueOf(seconds));
    }
}
