/*
 * Builds the result text one line at a time from the round info. The winning code line is always
 * present, and the winner, time and the user's codes are added only when they are set.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;

import dialog.BaseDialog;

/**
 * 一期夺宝的开奖结果：中奖码、中奖者、开奖时间和我的夺宝码
 */
public class TreasureResultDialog extends BaseDialog {

    public TreasureResultDialog(Context context, SeizeTreasureBaseInfo info) {
        super(context);
        setTitleText("第" + info.getOpenNum() + "期开奖结果");
        StringBuilder content = new StringBuilder();
        // An empty winning code is shown as the pending label.
        content.append("中奖码：").append(TextUtils.isEmpty(info.getLuckyCode()) ? "待开奖" : info.getLuckyCode());
        if (!TextUtils.isEmpty(info.getWinnerName())) {
            content.append("\n中奖者：").append(info.getWinnerName());
        }
        if (!TextUtils.isEmpty(info.getOpenTime())) {
            content.append("\n开奖时间：").append(info.getOpenTime());
        }
        if (info.getMyCodes() != null && !info.getMyCodes().isEmpty()) {
            // Codes are joined with the enumeration comma, so [12, 34] becomes "12、34".
            content.append("\n我的夺宝码：").append(TextUtils.join("、", info.getMyCodes()));
        }
        setContentText(content.toString());
        setSingleButtonText("确定");
    }
}
