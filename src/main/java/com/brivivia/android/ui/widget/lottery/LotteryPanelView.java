/*
 * Builds a 3x3 GridLayout in code, with eight prize frames at the CELLS positions and the start
 * button in the centre. A main-looper Handler runs the step Runnable, which moves the highlight
 * one cell clockwise per run. While target is -1 it loops at FAST_INTERVAL. After stopRolling it
 * counts stepsLeft down with growing delays, then clears rolling and fires the one-shot
 * DrawEndListener. The rolling flag blocks the start button and repeated startRolling calls, and
 * detaching from the window cancels the pending step.
 */
package com.brivivia.android.ui.widget.lottery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格抽奖盘：外圈 8 个奖品按顺时针排列，中间是开始按钮和消耗提示。
 * startRolling 后高亮格子循环转动，stopRolling(位置) 时减速停在该奖品上并回调 DrawEndListener。
 */
public class LotteryPanelView extends FrameLayout {

    /**
     * 点击开始
     */
    public interface StartListener {
        void onStartClick();
    }

    /**
     * 转动停止，index 为停在的奖品位置
     */
    public interface DrawEndListener {
        void onDrawEnd(int index);
    }

    // 外圈格子在 3x3 网格中的行列，顺时针
    private static final int[][] CELLS = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    private static final long FAST_INTERVAL = 80;
    private static final int NORMAL_COLOR = Color.parseColor("#FFF6E5");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FFC34D");

    /**
     * Posting through the main looper makes every step, and so every background change, run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FrameLayout> cells = new ArrayList<>();
    private final List<ImageView> images = new ArrayList<>();
    private final LinearLayout startButton;
    private final TextView tipsView;
    private StartListener startListener;
    private DrawEndListener drawEndListener;
    private boolean rolling;
    private boolean drawEnable = true;
    /**
     * The cell that is currently highlighted, or -1 before the first step.
     */
    private int current = -1;
    // 停止目标，-1 表示还在匀速转动
    private int target = -1;
    // 减速阶段剩余的步数
    private int stepsLeft;

    public LotteryPanelView(Context context) {
        this(context, null);
    }

    public LotteryPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(6);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        grid.setRowCount(3);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int[] cell : CELLS) {
            FrameLayout frame = new FrameLayout(context);
            frame.setBackground(shape(NORMAL_COLOR));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            frame.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Each CELLS pair gives the row and column; cells and images are filled in the same
            // order, so their indexes match the prize index.
            grid.addView(frame, cellParams(cell[0], cell[1], padding));
            cells.add(frame);
            images.add(image);
        }
        startButton = new LinearLayout(context);
        startButton.setOrientation(LinearLayout.VERTICAL);
        startButton.setGravity(Gravity.CENTER);
        startButton.setBackground(shape(Color.parseColor("#FF7634")));
        TextView startText = new TextView(context);
        startText.setText("抽奖");
        startText.setTextColor(Color.WHITE);
        startText.setTextSize(18);
        startButton.addView(startText);
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setTextSize(10);
        startButton.addView(tipsView);
        // The centre cell (1,1) is the only one not listed in CELLS.
        grid.addView(startButton, cellParams(1, 1, padding));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only notifies the listener and does not start rolling itself. It is
                // ignored while rolling, while disabled, or when no listener is set.
                if (!rolling && drawEnable && startListener != null) {
                    startListener.onStartClick();
                }
            }
        });
    }

    private GridLayout.LayoutParams cellParams(int row, int column, int margin) {
        // Weight 1 on both specs, with width 0, makes the three columns share the width equally;
        // the height is a fixed 90 dp.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row, 1f), GridLayout.spec(column, 1f));
        params.width = 0;
        params.height = dp(90);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(8));
        drawable.setColor(color);
        return drawable;
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 90 dp at density 2.625 gives
        // 236.25 + 0.5, which becomes 236.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setStartCallback(StartListener listener) {
        this.startListener = listener;
    }

    /**
     * 奖品图片，按转盘顺时针位置排列，多于 8 个的忽略
     */
    public void setImgUrlList(List<String> urls) {
        // Loops over the eight image views rather than the URLs, so missing or null entries load a
        // null model into their cell.
        for (int i = 0; i < images.size(); i++) {
            String url = urls != null && i < urls.size() ? urls.get(i) : null;
            Glide.with(this).load(url).into(images.get(i));
        }
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    /**
     * 积分不足时不可点击开始
     */
    public void setDrawEnable(boolean enable) {
        this.drawEnable = enable;
        // Half opacity shows the disabled state; the click handler checks drawEnable itself.
        startButton.setAlpha(enable ? 1f : 0.5f);
    }

    /**
     * 开始匀速转动，直到 stopRolling
     */
    public void startRolling() {
        // Without this guard a second step Runnable would be posted, and the highlight would move
        // twice per interval.
        if (rolling) {
            return;
        }
        rolling = true;
        // Clears any earlier target so the new run spins at constant speed until stopRolling.
        target = -1;
        handler.post(step);
    }

    /**
     * 减速并停在 index（按格子数取余），停下后回调 listener
     */
    public void stopRolling(int index, DrawEndListener listener) {
        this.drawEndListener = listener;
        // Stopping while idle starts the loop first, so a step Runnable exists to count down the
        // steps.
        if (!rolling) {
            startRolling();
        }
        // The double modulo maps any int into 0..7: -1 gives ((-1 % 8) + 8) % 8 = 7, and 10 gives
        // 2.
        target = ((index % cells.size()) + cells.size()) % cells.size();
        // 至少再转一圈，再走到目标
        stepsLeft = cells.size() + ((target - current) % cells.size() + cells.size()) % cells.size();
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The highlight moves before any check, so each run advances exactly one cell and the
            // final run is the one that lands on target.
            highlight((current + 1) % cells.size());
            if (target < 0) {
                handler.postDelayed(this, FAST_INTERVAL);
                return;
            }
            stepsLeft--;
            if (stepsLeft > 0) {
                // 越接近目标越慢
                handler.postDelayed(this, FAST_INTERVAL + Math.max(0, 8 - stepsLeft) * 40L);
                return;
            }
            rolling = false;
            // The listener is cleared before it is called, so it fires once per draw; a callback
            // that starts the next draw can register a new one.
            DrawEndListener listener = drawEndListener;
            drawEndListener = null;
            if (listener != null) {
                listener.onDrawEnd(current);
            }
        }
    };

    private void highlight(int index) {
        // Puts the normal background back on the previous cell before moving; it is skipped on the
        // first step, when nothing is highlighted yet.
        if (current >= 0) {
            cells.get(current).setBackground(shape(NORMAL_COLOR));
        }
        current = index;
        cells.get(current).setBackground(shape(HIGHLIGHT_COLOR));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending step and resets rolling, so the start button works again after
        // reattaching; a waiting DrawEndListener is not called.
        handler.removeCallbacks(step);
        rolling = false;
    }
}
