/*
 * A single-button notice titled "老板账单"; the caller's content is rendered as HTML and aligned to
 * the start edge.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import dialog.BaseDialog;

/**
 * 老板账单（官方回收）说明，游戏详情页每个游戏只弹一次
 */
public class BossBillDialog extends BaseDialog {

    public BossBillDialog(Context context, String content) {
        super(context);
        setTitleText("老板账单");
        setHtmlEnabled(true);
        setContentGravity(Gravity.START);
        setContentText(content);
        setSingleButton(true);
        setSingleButtonText("我知道了");
    }
}
