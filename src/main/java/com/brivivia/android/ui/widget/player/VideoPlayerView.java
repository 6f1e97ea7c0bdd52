/*
 * Stacks a VideoView, a cover image, a danmu layer, a centred play icon and an optional zoom
 * button. Every instance joins a weak static set, and play pauses every other registered player
 * first, so only one plays at a time. sourceSet makes play set the URI only once, and prepared
 * decides whether the cover can be hidden at once; release resets both and returns to the cover.
 * Danmu is handed to DanmuManager, started and stopped with playback and attached and detached
 * with the window.
 */
package com.brivivia.android.ui.widget.player;

import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.brivivia.sdk.common.entity.DanmuConfig;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.action.AppNavigator;

/**
 * 游戏视频播放器：封面图 + 播放按钮，点击播放/暂停；同一时间只播放一个；可带弹幕和全屏按钮
 */
public class VideoPlayerView extends FrameLayout {

    // 所有播放器，stopAll / releaseAll 用
    private static final Set<VideoPlayerView> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    private final VideoView videoView;
    private final ImageView coverView;
    private final ImageView playView;
    private final ImageView scaleView;
    private final DanmuManager danmuManager;
    private ImageInfo imageInfo;
    private OnPlayerListener onPlayerListener;
    private BaseLifeCycleFragment currFragment;
    // 已设置视频地址 / 已准备好
    private boolean sourceSet;
    private boolean prepared;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
        videoView = new VideoView(context);
        // The add order sets the drawing order: the cover hides the video, danmu draws above the
        // cover, and the buttons sit on top.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout danmuLayer = new FrameLayout(context);
        addView(danmuLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        danmuManager = new DanmuManager(danmuLayer);
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        scaleView = new ImageView(context);
        scaleView.setImageResource(android.R.drawable.ic_menu_zoom);
        scaleView.setVisibility(GONE);
        addView(scaleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        // Hides the cover once the video is ready, which covers a play() call made before
        // preparation finished.
        videoView.setOnPreparedListener(mp -> {
            prepared = true;
            coverView.setVisibility(GONE);
        });
        // On completion the view returns to the cover and play icon but keeps sourceSet and
        // prepared, so the next play does not set the URI again.
        videoView.setOnCompletionListener(mp -> showCover());
        // Any error releases the player back to the cover state. Returning true marks the error as
        // handled, so VideoView shows no error dialog of its own.
        videoView.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        // A tap anywhere on the player toggles between pause and play.
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                pause();
            } else {
                play();
            }
        });
        // 全屏播放，从当前进度继续
        scaleView.setOnClickListener(v -> {
            if (imageInfo != null) {
                // The position is read before pausing, and the full-screen player is opened with
                // autoplay on to continue from it.
                int position = videoView.getCurrentPosition();
                pause();
                AppNavigator.openFullVideoPlayer(imageInfo, position, true, "");
            }
        });
        PLAYERS.add(this);
    }

    public static void stopAll() {
        // Iterates over a snapshot copy of the weak set rather than the set itself.
        for (VideoPlayerView player : new ArrayList<>(PLAYERS)) {
            player.pause();
        }
    }

    public static void releaseAll() {
        for (VideoPlayerView player : new ArrayList<>(PLAYERS)) {
            player.release();
        }
    }

    /**
     * 设置视频（url 与封面 thumbH），回到封面状态
     */
    public void setImageInfo(ImageInfo imageInfo) {
        // Releasing first stops the old video and resets the flags; the new URI is set lazily on
        // the next play.
        release();
        this.imageInfo = imageInfo;
        // A null info passes a null model to Glide for the cover.
        Glide.with(this).load(imageInfo == null ? null : imageInfo.getThumbH()).into(coverView);
    }

    public void setOnPlayerLintener(OnPlayerListener onPlayerListener) {
        this.onPlayerListener = onPlayerListener;
    }

    // 所在页面，不可见时不自动播放
    public void setCurrBaseLifeCycleFragment(BaseLifeCycleFragment fragment) {
        this.currFragment = fragment;
    }

    public void setScaleVisibility(boolean visible) {
        scaleView.setVisibility(visible ? VISIBLE : GONE);
    }

    // 底部控制按钮距底部的距离（px）
    public void setControllerMarginBottom(int marginBottom) {
        LayoutParams params = (LayoutParams) scaleView.getLayoutParams();
        params.bottomMargin = marginBottom;
        scaleView.setLayoutParams(params);
    }

    public void play() {
        // Without a URL nothing happens, and other players are not paused either.
        if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
            return;
        }
        for (VideoPlayerView player : new ArrayList<>(PLAYERS)) {
            if (player != this) {
                player.pause();
            }
        }
        // Setting the URI only once lets a play after pause resume instead of reloading.
        if (!sourceSet) {
            videoView.setVideoURI(Uri.parse(imageInfo.getUrl()));
            sourceSet = true;
        }
        videoView.start();
        // On a resume the player is already prepared, so the cover is hidden here; otherwise the
        // prepared listener hides it.
        if (prepared) {
            coverView.setVisibility(GONE);
        }
        playView.setVisibility(GONE);
        danmuManager.start();
        if (onPlayerListener != null) {
            onPlayerListener.onPlay(imageInfo);
        }
    }

    /**
     * 自动播放：所在页面可见且未在播放时播放
     */
    public void autoPlay() {
        // With no fragment set the visibility check is skipped, so autoplay always goes ahead.
        if (currFragment != null && !currFragment.visible) {
            return;
        }
        if (!videoView.isPlaying()) {
            play();
        }
    }

    /**
     * Leaves the cover hidden, so the paused frame stays visible; outside code pauses through
     * stopAll.
     */
    private void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        playView.setVisibility(VISIBLE);
        danmuManager.stop();
    }

    private void showCover() {
        coverView.setVisibility(VISIBLE);
        playView.setVisibility(VISIBLE);
        danmuManager.stop();
    }

    // 停止播放并释放视频资源，回到封面
    private void release() {
        // Frees the player. The flags are reset so the next play sets the URI again and waits for
        // preparation before hiding the cover.
        videoView.stopPlayback();
        sourceSet = false;
        prepared = false;
        showCover();
    }

    /**
     * 跳到 position 毫秒处（未准备好时在准备好后再跳）
     */
    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public void setDanmuConfig(DanmuConfig danmuConfig, String id) {
        danmuManager.setConfig(danmuConfig, id);
    }

    public void setOnDanmuSendListener(DanmuManager.DanmuSendListener listener) {
        danmuManager.setSendListener(listener);
    }

    public boolean isDanmuEnabled() {
        return danmuManager.isEnabled();
    }

    public int getDanmuContentLimit() {
        return DanmuManager.CONTENT_LIMIT;
    }

    public InputFilter[] getDanmuContentFilter() {
        // Returns a new array on each call that caps input at CONTENT_LIMIT (20) characters.
        return new InputFilter[]{new InputFilter.LengthFilter(getDanmuContentLimit())};
    }

    public void sendDanmu(String text) {
        danmuManager.send(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attach registers for danmu events only if a config with the switch on has already been
        // set.
        danmuManager.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach the player pauses and danmu unregisters, but the video is not released and the
        // player stays in PLAYERS.
        pause();
        danmuManager.detach();
    }

    public interface OnPlayerListener {
        void onPlay(ImageInfo imageInfo);
    }
}
