/*
 * Sets a fixed title and a three-step explanation joined with newlines and aligned to the start,
 * with one button to acknowledge.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import dialog.BaseDialog;

/**
 * 第一次进入试玩任务页时的玩法说明
 */
public class TrialTaskDialog extends BaseDialog {

    public TrialTaskDialog(Context context) {
        super(context);
        setTitleText("试玩任务说明");
        setContentText("1. 选择一个试玩任务，报名后下载游戏；\n"
                + "2. 在限定时间内按任务要求试玩，达到要求即完成任务；\n"
                + "3. 完成后在“我的试玩任务”中查看进度并领取奖励。");
        setContentGravity(Gravity.START);
        setSingleButtonText("我知道了");
    }
}
