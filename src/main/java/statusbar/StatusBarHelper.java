/*
 * Keeps one float view and its flags in static fields shared by every call, with work posted on
 * the main looper. The host calls init on creation, attachFloat to set the view, and resume and
 * pause around the visible period. onTouchEvent acts only while active and when a visible view is
 * attached. A move cancels any pending restore and animates the view out once per gesture; up or
 * cancel schedules RESTORE. onPageChanged works independently of the float, keeping only the last
 * page name to skip repeats.
 */
package statusbar;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import stats.EventTracker;

/**
 * 首页推荐页上的 banner 悬浮图：手指在页面上滑动时悬浮图半透明并向屏幕右侧让开，抬手 1 秒后复位；
 * 只在 resume 与 pause 之间生效。另记录主界面当前显示的 tab 页，切换时上报页面展示。
 */
public class StatusBarHelper {

    private static final long RESTORE_DELAY = 1000L;

    /**
     * Bound to the main looper, so RESTORE and its view animation run on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static View floatView;
    private static boolean active;
    private static boolean hidden;
    private static String currentPage;

    private static final Runnable RESTORE = new Runnable() {
        @Override
        public void run() {
            restore();
        }
    };

    /**
     * 主界面创建时调用：清掉上一次的状态
     */
    public static void init() {
        // Drops a restore queued for the previous view before the fields are cleared.
        HANDLER.removeCallbacks(RESTORE);
        floatView = null;
        active = false;
        hidden = false;
        currentPage = null;
    }

    /**
     * 悬浮图放在锚点视图的位置上
     */
    public static void attachFloat(View anchor, View floatLayout) {
        floatView = floatLayout;
        if (anchor != null && floatLayout != null) {
            // Shifts the float by the difference of the two tops to line up their edges; for
            // example, anchor top 300 and float top 120 give translationY 180.
            floatLayout.setTranslationY(anchor.getTop() - floatLayout.getTop());
        }
    }

    public static void resume() {
        active = true;
    }

    public static void pause() {
        active = false;
        // Cancels the delayed restore and restores at once, so the float is not left faded and
        // shifted while paused.
        HANDLER.removeCallbacks(RESTORE);
        restore();
    }

    public static void onTouchEvent(MotionEvent ev) {
        if (!active || floatView == null || floatView.getVisibility() != View.VISIBLE) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                HANDLER.removeCallbacks(RESTORE);
                if (!hidden) {
                    hidden = true;
                    // Slides right by half the width (a 200 px view moves 100 px) and fades to 0.5
                    // over 200 ms; the hidden flag stops later moves from restarting it.
                    floatView.animate().translationX(floatView.getWidth() / 2f).alpha(0.5f).setDuration(200).start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing before posting leaves a single pending restore, so the delay always
                // counts from the last lift.
                HANDLER.removeCallbacks(RESTORE);
                HANDLER.postDelayed(RESTORE, RESTORE_DELAY);
                break;
            default:
                break;
        }
    }

    /**
     * 主界面切换到 pageName 页；与当前页相同时不再上报
     */
    public static void onPageChanged(String pageName, String pageSource) {
        // A null name is ignored and leaves currentPage unchanged.
        if (pageName == null || pageName.equals(currentPage)) {
            return;
        }
        currentPage = pageName;
        EventTracker.onEvent("MAIN_TAB_PAGE_SHOW", pageName, pageSource);
    }

    private static void restore() {
        if (hidden && floatView != null) {
            floatView.animate().translationX(0).alpha(1f).setDuration(200).start();
        }
        // hidden is cleared even with no view, so the next move animates again.
        hidden = false;
    }
}
