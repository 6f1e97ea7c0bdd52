/*
 * Dialog that shows a caller-supplied discount description as HTML, aligned to the start, with a
 * single acknowledge button.
 */
package com.brivivia.android.ui2.gamedetail.dialog;

import android.app.Activity;
import android.view.Gravity;

import dialog.BaseDialog;

/**
 * 游戏折扣说明
 */
public class GameDetailDisountDialog extends BaseDialog {

    public GameDetailDisountDialog(Activity activity, String desc) {
        super(activity);
        setTitleText("折扣说明");
        setHtmlEnabled(true);
        setContentGravity(Gravity.START);
        setContentText(desc);
        setSingleButton(true);
        setSingleButtonText("知道了");
    }
}
