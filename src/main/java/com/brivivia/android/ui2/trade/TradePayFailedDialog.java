/*
 * Bottom sheet shown after a failed payment, with HTML tips text and a confirm button whose target
 * page depends on the mode. The constructor sizes the window before the views are bound; onCreate
 * then binds them with ButterKnife and fills in the tips.
 */
package com.brivivia.android.ui2.trade;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivia.android.R;

import app.action.AppNavigator;

/**
 * 付款失败弹窗
 */
public class TradePayFailedDialog extends Dialog {

    /**
     * Compared with == in onViewClicked; a mode matching neither value makes confirm only dismiss
     * the dialog.
     */
    public static int MODE_RETRY = 1;
    public static int MODE_CHANGE_PAY = 2;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;   // 提示文本

    public String tipsText;    // 提示内容
    public int mode;           // 模式

    public TradePayFailedDialog(Activity mContext, String tips, int mode) {
        super(mContext, R.style.PpxAppTheme_Dialog);
        tipsText = tips;
        this.mode = mode;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.app_dialog_trade_pay_failed);
        // Stretches the dialog to the full screen width in pixels and pins it to the bottom, with
        // its height following the content.
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        DisplayMetrics display = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(display);
        dialogParams.width = display.widthPixels;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(dialogParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before showTips, since mTvTips is set only by ButterKnife.bind.
        ButterKnife.bind(this);
        showTips();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Retry opens the trade history and change-pay opens the overbalance purchase
                // record; the dialog is dismissed in every case, including an unknown mode.
                if (mode == MODE_RETRY) {
                    AppNavigator.openTradeHistory();
                } else if (mode == MODE_CHANGE_PAY) {
                    AppNavigator.openOverbalanceBuyRecord();
                }
                dismiss();
                break;
        }
    }


    /**
     * 设置提示语
     */
    public final void showTips() {
        mTvTips.setText(Html.fromHtml(tipsText));
    }
}
