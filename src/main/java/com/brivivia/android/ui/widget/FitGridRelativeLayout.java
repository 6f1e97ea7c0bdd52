/*
 * Forces its height to a fixed fraction of the measured width, ignoring the height the parent
 * offers.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 按宽度定高的 RelativeLayout：高度为宽度的 HEIGHT_RATIO 倍，首页 banner 区用它保持比例
 */
public class FitGridRelativeLayout extends RelativeLayout {

    /**
     * 高宽比，750 x 400 的设计稿
     */
    public static final float HEIGHT_RATIO = 400f / 750f;

    public FitGridRelativeLayout(Context context) {
        super(context);
    }

    public FitGridRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 750px gives 400px; the float result is truncated toward zero.
        int height = (int) (width * HEIGHT_RATIO);
        // EXACTLY makes children measure against this height whatever the original height spec
        // was.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
