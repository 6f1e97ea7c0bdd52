/*
 * Lottery draw-end callback: once the panel's rolling stops, it writes the score held by the
 * result task into the activity's score text, re-checks whether the next draw is affordable, and
 * shows a one-button dialog with the task's message when there is one.
 */
package com.brivivia.android.ui.activity;

import android.text.TextUtils;

import com.brivivia.android.ui.widget.lottery.LotteryPanelView;

import dialog.ConfirmDialog;

/**
 * 抽奖结果回调
 */
public class DrawResultListener implements LotteryPanelView.DrawEndListener {

    public final LotteryResultTask resultTask;

    public DrawResultListener(LotteryResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void onDrawEnd(int index) {
        resultTask.activity.mTvScore.setText(String.valueOf(resultTask.score));
        resultTask.activity.updateCostTips();
        // A null or empty message shows no dialog, so a draw with nothing to announce only
        // refreshes the score.
        if (!TextUtils.isEmpty(resultTask.message)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(resultTask.activity, resultTask.message);
            confirmDialog.setSingleButton(true);
            confirmDialog.show();
        }
    }
}
