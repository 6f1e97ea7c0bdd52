/*
 * Joins the codes with newlines into a scrollable message, or shows a placeholder for a null or
 * empty list, with one button to close.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import dialog.BaseDialog;

/**
 * 我在本期购买的夺宝码，每行一个
 */
public class MyTreasureCodeDialog extends BaseDialog {

    public MyTreasureCodeDialog(Context context, List<String> codes) {
        super(context);
        setContentText(codes == null || codes.isEmpty() ? "暂无夺宝码" : TextUtils.join("\n", codes));
        setContentScrollable(true);
        setSingleButtonText("知道了");
    }
}
