/*
 * Runs the danmu overlay for one player on the FrameLayout it is given. setConfig stores the
 * config and video id and empties the queue. When the switch is on, it registers for the two bus
 * tags and asks DanmuApi to load comments. Loaded lists are appended to the queue. While started,
 * showNext takes at most one entry per SHOW_INTERVAL and animates it across one of ROW_COUNT rows.
 * send remembers its text so that only the submit result carrying the same text is handled.
 */
package com.brivivia.android.ui.widget.player;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.entity.DanmuConfig;

import java.util.LinkedList;
import java.util.List;

import api.DanmuApi;
import http.ApiResponse;
import util.BusEventSender;
import util.ToastUtils;

/**
 * 视频弹幕：DanmuApi 分页拉取的弹幕（BUS_DANMU_MSG_LOAD）在播放时从右向左飘过视频上层；
 * 发送结果（BUS_DANMU_MSG_SUBMIT）回调 DanmuSendListener，发送成功的弹幕接着显示
 */
public class DanmuManager implements BusEventSender.Listener {

    // 单条弹幕最多字数
    static final int CONTENT_LIMIT = 20;
    private static final int ROW_COUNT = 3;
    private static final long SHOW_INTERVAL = 1000L;
    private static final long FLY_DURATION = 8000L;

    private final FrameLayout layer;
    /**
     * Comments waiting to be shown in FIFO order; a successfully sent comment is put at the front.
     */
    private final LinkedList<String> queue = new LinkedList<>();
    private DanmuConfig config;
    private String id;
    private DanmuSendListener sendListener;
    /**
     * The text waiting for its submit result; results for any other text are ignored, and the
     * field is cleared once the match arrives.
     */
    private String sendingText;
    /**
     * Cycles 0, 1, 2 so consecutive comments go to different rows.
     */
    private int nextRow;
    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            if (!queue.isEmpty()) {
                show(queue.poll());
            }
            // Reposts itself even when the queue is empty, so the loop keeps polling until stop or
            // detach removes it.
            layer.postDelayed(this, SHOW_INTERVAL);
        }
    };

    public DanmuManager(FrameLayout layer) {
        this.layer = layer;
    }

    void setConfig(DanmuConfig config, String id) {
        this.config = config;
        this.id = id;
        // Emptied before the new load so comments for the previous video are not shown.
        queue.clear();
        if (isEnabled()) {
            attach();
            DanmuApi.loadDanmu(config, id);
        }
    }

    void setSendListener(DanmuSendListener sendListener) {
        this.sendListener = sendListener;
    }

    boolean isEnabled() {
        // Enabled only when a config is set and its switch state is 1.
        return config != null && config.getSwitchState() == 1;
    }

    void send(String text) {
        sendingText = text;
        DanmuApi.sendDanmu(text, id);
    }

    // 播放时开始飘弹幕
    void start() {
        // Removing first keeps a repeated start from running two loops at double rate.
        layer.removeCallbacks(showNext);
        if (isEnabled()) {
            layer.post(showNext);
        }
    }

    void stop() {
        layer.removeCallbacks(showNext);
    }

    void attach() {
        if (isEnabled()) {
            // Registers only when enabled. An attach from onAttachedToWindow before setConfig
            // therefore registers nothing, and setConfig calls attach again once a config is set.
            BusEventSender.register(this, "BUS_DANMU_MSG_LOAD", "BUS_DANMU_MSG_SUBMIT");
        }
    }

    void detach() {
        stop();
        BusEventSender.unregister(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBusEvent(String tag, Object... args) {
        if ("BUS_DANMU_MSG_LOAD".equals(tag)) {
            // args[0] is cast unchecked to a list of strings and added behind anything already
            // waiting.
            queue.addAll((List<String>) args[0]);
        } else if ("BUS_DANMU_MSG_SUBMIT".equals(tag)) {
            String text = (String) args[1];
            if (sendingText == null || !sendingText.equals(text)) {
                return;
            }
            sendingText = null;
            ApiResponse response = (ApiResponse) args[0];
            boolean success = response.isSuccess();
            if (success) {
                // addFirst makes the user's own comment the next one shown, ahead of the loaded
                // ones.
                queue.addFirst(text);
            } else {
                ToastUtils.show(response.getMessage());
            }
            if (sendListener != null) {
                // The listener hears both success and failure, after any error message has been
                // shown.
                sendListener.onDanmuSendResult(success);
            }
        }
    }

    private void show(String text) {
        // The comment has already been polled, so while the layer has no width, for example before
        // layout, it is dropped rather than requeued.
        if (layer.getWidth() <= 0) {
            return;
        }
        final TextView tv = new TextView(layer.getContext());
        tv.setText(text);
        tv.setSingleLine(true);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setShadowLayer(2, 1, 1, Color.BLACK);
        // measure(0, 0) is UNSPECIFIED in both directions and gives the natural text size, which
        // sets the row offset and the end position.
        tv.measure(0, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With a measured height of 50 px, comments go at top 0, 50, 100 and then back to 0.
        params.topMargin = nextRow * tv.getMeasuredHeight();
        nextRow = (nextRow + 1) % ROW_COUNT;
        layer.addView(tv, params);
        // Starts just past the right edge and ends fully past the left edge. The distance is the
        // layer width plus the text width, covered linearly in 8 seconds, so a wider layer means
        // faster movement.
        tv.setTranslationX(layer.getWidth());
        tv.animate().translationX(-tv.getMeasuredWidth()).setDuration(FLY_DURATION)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> layer.removeView(tv)).start();
    }

    public interface DanmuSendListener {
        void onDanmuSendResult(boolean success);
    }
}
