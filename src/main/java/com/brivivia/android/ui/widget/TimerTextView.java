/*
 * Shows the whole seconds left until endTime, refreshed while running by a main-thread Handler
 * that posts tick once a second. updateText formats the remaining time and returns false once it
 * is over, which ends the loop. After setTimerStyle, each run of digits is wrapped in a DigitSpan
 * drawn on the digit background. Detaching removes the pending tick but keeps running set, so
 * attaching again resumes the count.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * 倒计时文字：每秒刷新到结束时间的剩余时长，格式“d天 hh:mm:ss”，到点后显示“已结束”。
 * setTimerStyle 后数字放在小底块上，与“天”、冒号分开着色。
 */
public class TimerTextView extends AppCompatTextView {

    /**
     * Bound to the main looper, so ticks and text changes run on the UI thread wherever startTimer
     * is called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 结束时间，毫秒时间戳
    private long endTime;
    /**
     * True from startTimer until stopTimer or until the time runs out; onAttachedToWindow checks
     * it to resume after a detach.
     */
    private boolean running;
    // 数字的颜色和底块，未设置时数字与文字同样显示
    private int digitColor;
    private Drawable digitBackground;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Updates the text at once but does not start ticking; startTimer is needed for that.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        updateText();
    }

    /**
     * @param textSizeSp         文字大小
     * @param digitColorRes      数字的颜色
     * @param digitBackgroundRes 数字的底块
     * @param textColorRes       “天”、冒号等文字的颜色
     */
    public void setTimerStyle(int textSizeSp, int digitColorRes, int digitBackgroundRes, int textColorRes) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        digitColor = ContextCompat.getColor(getContext(), digitColorRes);
        digitBackground = ContextCompat.getDrawable(getContext(), digitBackgroundRes);
        updateText();
    }

    /**
     * A second call while running does nothing, so ticks are never posted twice.
     */
    public void startTimer() {
        if (running) {
            return;
        }
        running = true;
        // The first tick runs at once rather than after a second.
        handler.post(tick);
    }

    public void stopTimer() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Reschedules only while time is left; once the end text is shown the flag is cleared,
            // and a later startTimer can run it again.
            if (updateText()) {
                handler.postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    /**
     * 刷新文字，还没结束时返回 true
     */
    private boolean updateText() {
        // Integer division truncates: 1999 ms left counts as 1 second, and anything under 1000 ms
        // already shows the end text.
        long left = (endTime - System.currentTimeMillis()) / 1000;
        if (left <= 0) {
            setText("已结束");
            return false;
        }
        // Example: 90061 seconds is 1 day, and 90061 % 86400 = 3661 gives 1 hour, 1 minute and 1
        // second, shown as "1天 01:01:01"; under a day the day part is left out.
        long days = left / 86400;
        String text = (days > 0 ? days + "天 " : "")
                + String.format("%02d:%02d:%02d", left % 86400 / 3600, left % 3600 / 60, left % 60);
        if (digitBackground == null) {
            setText(text);
            return true;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = -1;
        // The loop runs one step past the end so a digit run that reaches the last character is
        // closed too. "1天 01:01:01" gets spans on "1", "01", "01" and "01", and 天, the space and
        // the colons keep the text color.
        for (int i = 0; i <= text.length(); i++) {
            boolean digit = i < text.length() && Character.isDigit(text.charAt(i));
            if (digit && start < 0) {
                start = i;
            } else if (!digit && start >= 0) {
                builder.setSpan(new DigitSpan(), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
        setText(builder);
        return true;
    }

    /**
     * 一段数字：画底块，再用数字颜色画数字
     */
    private class DigitSpan extends ReplacementSpan {
        private final int padding = (int) (3 * getResources().getDisplayMetrics().density);

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // Width is the digit text plus 3 dp of padding on each side; draw uses the same width
            // so the background fills exactly the space reserved here.
            return (int) paint.measureText(text, start, end) + padding * 2;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            int width = (int) paint.measureText(text, start, end) + padding * 2;
            // The background spans the full line height from top to bottom, and the digits are
            // drawn one padding in from x on baseline y.
            digitBackground.setBounds((int) x, top, (int) x + width, bottom);
            digitBackground.draw(canvas);
            int color = paint.getColor();
            paint.setColor(digitColor);
            canvas.drawText(text, start, end, x + padding, y, paint);
            // The paint is shared with the rest of the text, so its color is put back after the
            // digits are drawn.
            paint.setColor(color);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Removing before posting leaves exactly one pending tick, even if one was still
            // queued.
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
