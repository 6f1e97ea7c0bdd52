/*
 * Runnable that holds one draw result (prize index, score, message). When run, it tells the
 * activity's lottery panel to stop on that prize and hands itself to a DrawResultListener for the
 * follow-up.
 */
package com.brivivia.android.ui.activity;

/**
 * 抽奖结果回来后延时执行：让转盘停在抽中的奖品上，停下后由 DrawResultListener 更新积分并提示
 */
public class LotteryResultTask implements Runnable {

    public final LotteryActivity activity;
    public final int prizeIndex;
    public final int score;
    public final String message;

    public LotteryResultTask(LotteryActivity activity, int prizeIndex, int score, String message) {
        this.activity = activity;
        this.prizeIndex = prizeIndex;
        this.score = score;
        this.message = message;
    }

    @Override
    public void run() {
        // Skipped when the activity is finishing or its panel is null, so a delayed run after the
        // page has gone does nothing.
        if (activity.isFinishing() || activity.mLotteryPanel == null) {
            return;
        }
        activity.mLotteryPanel.stopRolling(prizeIndex, new DrawResultListener(this));
    }
}
