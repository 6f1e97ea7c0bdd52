/*
 * Shows a spinner image that turns in 30-degree steps while it is attached to a window. spinTask
 * advances rotationAngle, redraws the view and reposts itself while spinning is true. Attaching
 * starts the loop, and detaching clears the flag so the loop stops. onDraw rotates the canvas
 * about the view centre.
 */
package com.torvovio.mixin.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import hud.ProgressIndicator;

@SuppressLint("AppCompatCustomView")
public class SpinnerView extends ImageView implements ProgressIndicator {

    public int spinDelay;
    public float rotationAngle;
    public Runnable spinTask;
    public boolean spinning;

    public SpinnerView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        setImageResource(getResources().getIdentifier("kprogresshud_spinner",
                "drawable", getContext().getPackageName()));
        // 1000 / 12 = 83.33, truncated to 83 ms, so twelve 30-degree steps make one turn in about
        // a second.
        spinDelay = (int) (1000 / 12.0f);
        spinTask = new Runnable() {
            @Override
            public void run() {
                rotationAngle = rotationAngle + 30;
                // Keeps the angle within 0 to 359: 330 + 30 = 360 wraps to 0.
                rotationAngle = rotationAngle < 360 ? rotationAngle : rotationAngle - 360;
                invalidate();
                if (spinning) {
                    postDelayed(this, spinDelay);
                }
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        spinning = true;
        post(spinTask);
    }

    @Override
    public void onDetachedFromWindow() {
        spinning = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.rotate(rotationAngle, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    public void setScale(float scale) {
        // A larger scale shortens the delay. Scale 2 gives 41 ms, about twice the spin speed.
        spinDelay = (int) (83.0F / scale);
    }
}
