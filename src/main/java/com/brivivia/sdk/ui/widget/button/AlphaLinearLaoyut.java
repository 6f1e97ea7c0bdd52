/*
 * LinearLayout that, with its children, drops to 0.6 opacity while pressed or disabled.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 按下或不可用时变暗（透明度 0.6）的 LinearLayout
 */
public class AlphaLinearLaoyut extends LinearLayout {

    public AlphaLinearLaoyut(Context context) {
        super(context);
    }

    public AlphaLinearLaoyut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaLinearLaoyut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on each drawable state change, so alpha set elsewhere is replaced by this rule.
        setAlpha(isPressed() || !isEnabled() ? 0.6f : 1f);
    }
}
