/*
 * Custom-drawn toggle. A click flips toggleOn through toggle() and then reports the new state to
 * the listener. setToggleState and toggle change the state and redraw without calling the
 * listener. onMeasure asks for 44×24 dp, and onDraw paints a pill-shaped track and a white knob
 * sized from the current bounds.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换开/关并通知 OnToggleChanged；setToggleState 只改状态不通知。
 * 开为主题蓝底、滑块在右，关为灰底、滑块在左。
 */
public class SwitchButton extends View {

    /**
     * 点击切换后的回调
     */
    public interface OnToggleChanged {
        void onSwitchChanged(View buttonView, boolean isChecked);
    }

    /**
     * Opaque ARGB colours for the on and off tracks.
     */
    private static final int COLOR_ON = 0xFF2F80ED;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the view clickable so the listener set below receives taps.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                // The listener is called after the flip, so isChecked is the new state.
                if (listener != null) {
                    listener.onSwitchChanged(SwitchButton.this, toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    /**
     * 只改状态，不回调
     */
    public void setToggleState(boolean on) {
        toggleOn = on;
        // Invalidates so onDraw repaints the track colour and knob position.
        invalidate();
    }

    /**
     * 切换状态，不回调
     */
    public void toggle() {
        setToggleState(!toggleOn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize lets an exact or smaller parent size win; at density 2 the default is 88×48
        // px.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height as corner radius gives the track fully round ends.
        float radius = height / 2;
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float inset = height * 0.1f;
        // For an 88×48 view, radius is 24, the knob centre is at 64 when on and 24 when off, and
        // the knob radius is 24 - 4.8 = 19.2.
        float cx = toggleOn ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
