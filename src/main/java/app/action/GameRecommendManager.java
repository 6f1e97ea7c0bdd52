package app.action;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.UiThread;

import com.brivivia.android.common.entity.GameRecommendInfo;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.dialog.GameRecommendDialog;

import config.AppConfig;

import task.AsyncLoader;

import analytics.AnalyticsTracker;

import api.RecommendRepository;

import lifecycle.ActivityManager;

import log.AppLogger;

/**
 * 游戏推荐框管理类
 */
public class GameRecommendManager {


    /**
     * 已显示推荐的次数
     */
    public static int showCount = 0;

    /**
     * 显示游戏推荐
     */
    public static RecommendTask showTask;

    /**
     * 是否正在请求数据
     */
    public static boolean isRequesting;

    /**
     * 定时器
     */
    public static Handler handler;


    public static int getShowCount() {
        return showCount;
    }

    public static int incrementShowCount() {
        // Post-increment, so this returns the count from before the increment; callers that need
        // the new value read getShowCount afterwards.
        return showCount++;
    }

    @UiThread
    public static void scheduleRecommend() {
        // Any switch value other than 1 stops pending work and drops the handler and task, so the
        // next enabled call starts from fresh objects.
        if (AppConfig.gameRecommendSwitch != 1) {
            cancelRecommend();
            handler = null;
            showTask = null;
            return;
        }
        // The current show count picks which interval comes next, so interval i is the wait before
        // show i+1.
        int[] timeIntervals = AppConfig.gameRecommendIntervals != null ? AppConfig.gameRecommendIntervals.clone() : null;
        int nextRecommendTimes = getShowCount();
        if (AppPreferences.getInstance().canShowGameRecommend()
                && timeIntervals != null
                && nextRecommendTimes < timeIntervals.length) {
            // These early returns leave any already posted task in place and post nothing new.
            if (!PopupManager.getInstance().isRecommendActive()) {
                return;
            }
            if (isRequesting) {
                return;
            }
            // One shared task instance is reused, which lets removeCallbacks find and remove an
            // earlier post of it.
            if (showTask == null) {
                showTask = new RecommendTask();
            }
            // 重新计时
            if (handler == null) {
                // The no-argument Handler binds to the calling thread's looper, which is why this
                // method must run on the UI thread.
                handler = new Handler();
            } else {
                // Removing first keeps at most one pending post of the task, so each call restarts
                // the wait instead of stacking runs.
                handler.removeCallbacks(showTask);
            }
            // Intervals are in seconds; for example, intervals {30, 60} with a show count of 1
            // post the task 60000 ms from now.
            handler.postDelayed(showTask, timeIntervals[nextRecommendTimes] * 1000L);
        } else {
            // Once the count reaches the interval array's length, or preferences refuse,
            // scheduling stops and state is cleared.
            cancelRecommend();
            handler = null;
            showTask = null;
        }
    }

    /**
     * 取消推荐框
     */
    @UiThread
    public static void cancelRecommend() {
        // Both must exist because removeCallbacks needs the handler and the same task instance
        // that was posted.
        if (handler != null && showTask != null) {
            handler.removeCallbacks(showTask);
        }
    }


    public static class RecommendTask implements Runnable {

        public RecommendTask() {
        }

        /**
         * Only counts 1 to 3 send an event; any other count is not tracked.
         */
        private void trackShowAt(int i) {
            switch (i) {
                // 1 2 3
                case 1:
                    AnalyticsTracker.track("NEW_OPEN_GAME_REC_DIALOG_FIRST_SHOW");
                    break;
                case 2:
                    AnalyticsTracker.track("NEW_OPEN_GAME_REC_DIALOG_SECOND_SHOW");
                    break;
                case 3:
                    AnalyticsTracker.track("NEW_OPEN_GAME_REC_DIALOG_THIRD_SHOW");
                    break;
            }

        }

        @Override
        public void run() {
            // Set before the async load so that scheduleRecommend ignores calls until a result
            // clears it.
            isRequesting = true;
            AsyncLoader.execute(new AsyncLoader.AsyncSupplier<GameRecommendInfo>() {
                @Override
                public GameRecommendInfo get() {
                    return RecommendRepository.fetchGameRecommend();
                }
            }, new AsyncLoader.AsyncCallback<GameRecommendInfo>() {
                @Override
                public void onResult(GameRecommendInfo info) {
                    // 再看一下当前页面是否处于首页
                    Activity activity = ActivityManager.getInstance().getCurrentActivity();
                    // The page may have changed while loading, so the result is dropped unless the
                    // main activity is current and on its home view.
                    if (!(activity instanceof MainActivity)) {
                        isRequesting = false;
                        return;
                    }
                    if (!((MainActivity) activity).isOnHomeAndAlive()) {
                        isRequesting = false;
                        return;
                    }

                    // An empty result shows nothing and waits again on the same interval, since
                    // the count was not raised.
                    if (info == null) {
                        isRequesting = false;
                        scheduleRecommend(); // 重新计时
                        return;
                    }

                    // Raised before tracking so the first dialog reports count 1.
                    incrementShowCount();
                    AppLogger.debug(PopupManager.TAG, "====显示推荐弹窗===");
                    new GameRecommendDialog(activity, info).show();

                    trackShowAt(getShowCount());
                }
            });
        }
    }

}
