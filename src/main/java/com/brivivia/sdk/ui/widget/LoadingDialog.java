/*
 * Dialog showing a progress bar and an optional line of text. Back presses and outside touches are
 * ignored, so the caller has to dismiss it. setLoadingText can be called before or after the
 * dialog is shown: it stores the text, and refreshText applies it once onCreate has found the
 * TextView.
 */
package com.brivivia.sdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivia.android.R;

import app.ui.ProgressStyle;

/**
 * 加载对话框：转圈和一行文字，默认不可取消
 */
public class LoadingDialog extends Dialog {

    /**
     * Fixed at construction; only SPIN_INDETERMINATE makes the progress bar indeterminate.
     */
    public final ProgressStyle style;
    public String loadingText;
    public TextView tvLoadingText;

    public LoadingDialog(Context context) {
        this(context, ProgressStyle.SPIN_INDETERMINATE);
    }

    public LoadingDialog(Context context, ProgressStyle style) {
        super(context);
        this.style = style;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.helpers_dialog_loading);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ProgressBar progressBar = findViewById(R.id.pb_loading);
        progressBar.setIndeterminate(style == ProgressStyle.SPIN_INDETERMINATE);
        tvLoadingText = findViewById(R.id.tv_loading_text);
        refreshText();
    }

    public void setLoadingText(String text) {
        this.loadingText = text;
        refreshText();
    }

    private void refreshText() {
        // Before onCreate the TextView is null and the text is only stored; null or empty text
        // leaves whatever text the layout already shows.
        if (tvLoadingText != null && !TextUtils.isEmpty(loadingText)) {
            tvLoadingText.setText(loadingText);
        }
    }
}
