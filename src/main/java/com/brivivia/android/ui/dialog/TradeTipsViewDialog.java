/*
 * Shows tips supplied by the caller as HTML, start-aligned and scrollable, with one button and no
 * closing by a tap outside. setTitle is sent to the base dialog's title text.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import dialog.BaseDialog;

/**
 * 交易须知（买家须知、卖家须知）：可滚动的 HTML 文字和一个“我知道了”按钮
 */
public class TradeTipsViewDialog extends BaseDialog {

    public TradeTipsViewDialog(Context context, String tips) {
        super(context);
        setContentText(tips);
        setHtmlEnabled(true);
        setContentGravity(Gravity.START);
        setContentScrollable(true);
        setSingleButtonText("我知道了");
        setCanceledOnTouchOutside(false);
    }

    /**
     * 标题显示在对话框自己的标题栏
     */
    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title == null ? null : title.toString());
    }
}
