/*
 * Paints its text with a vertical gradient shader sized to the view's height.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字从上到下由白色渐变到浅蓝色的 TextView，用在深主题色的头图上
 */
public class GradientTextView extends AppCompatTextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change because the gradient runs from y 0 to the current height in
        // pixels. CLAMP keeps the end colors beyond that span.
        getPaint().setShader(new LinearGradient(0, 0, 0, h,
                getResources().getColor(com.brivivia.android.R.color.ppx_view_white),
                getResources().getColor(com.brivivia.android.R.color.ppx_view_progress),
                Shader.TileMode.CLAMP));
    }
}
