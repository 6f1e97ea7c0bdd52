/*
 * FrameLayout that drops to 0.6 opacity while pressed or disabled, so the whole container and its
 * children dim.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按下或不可用时变暗（透明度 0.6）的 FrameLayout
 */
public class AlphaFrameLayout extends FrameLayout {

    public AlphaFrameLayout(Context context) {
        super(context);
    }

    public AlphaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Re-evaluated on each drawable state change; any alpha set elsewhere is overwritten.
        setAlpha(isPressed() || !isEnabled() ? 0.6f : 1f);
    }
}
