/*
 * Shows the task title and text, with defaults when either is empty, followed by the remaining
 * time from formatRemaining; confirm opens the return task list through AppNavigator.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.android.common.entity.ReturnTaskInfo;

import app.action.AppNavigator;
import dialog.BaseDialog;

/**
 * 回归任务弹窗：说明与活动剩余时间，“去看看”打开回归任务列表
 */
public class UserReturnTaskDialog extends BaseDialog {

    public UserReturnTaskDialog(Activity activity, ReturnTaskInfo info) {
        super(activity);
        setTitleText(TextUtils.isEmpty(info.getTitle()) ? "欢迎回来" : info.getTitle());
        String content = TextUtils.isEmpty(info.getContent()) ? "回归任务已开启，完成任务领取回归奖励" : info.getContent();
        setContentText(content + "\n活动剩余" + formatRemaining(info.getEndTime()));
        setCancelText("稍后");
        setConfirmButton("去看看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openUserReturnTaskList();
            }
        });
    }

    /**
     * 剩余秒数写成“x天x小时”，不足一小时写“不足1小时”
     */
    public static String formatRemaining(long seconds) {
        // Keeps whole days and the leftover whole hours and drops minutes: 93784 seconds gives
        // "1天2小时", 86400 gives "1天" and 3599 gives the under-one-hour text.
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        if (days == 0 && hours == 0) {
            return "不足1小时";
        }
        return (days > 0 ? days + "天" : "") + (hours > 0 ? hours + "小时" : "");
    }
}
