/*
 * Hosts one VideoPlayerView filling a black root. onCreate reads the three intent extras and
 * applies them in order: set the video, optionally play, then seek.
 */
package com.brivivia.android.ui.widget.player;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.common.entity.ImageInfo;

/**
 * 全屏播放一个视频（"INTENT_KEY_IMAGEINFO"），从 "INTENT_KEY_CURR_PLAY_POSITION" 毫秒处接着播；
 * "INTENT_KEY_CURR_PLAY_STATE" 为 true 时打开即播放
 */
public class FullVideoPlayerActivity extends BaseActivity {

    public VideoPlayerView playerView;

    @Override
    public View createContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        // onCreate uses playerView after super.onCreate, so it depends on the content view having
        // been created by then.
        playerView = new VideoPlayerView(this);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("全屏视频");
        ImageInfo imageInfo = getIntent().getParcelableExtra("INTENT_KEY_IMAGEINFO");
        // The default of 0, or any non-positive value, starts from the beginning because only
        // positive positions seek.
        int position = getIntent().getIntExtra("INTENT_KEY_CURR_PLAY_POSITION", 0);
        // Defaults to false, which leaves the cover and the play icon showing until the user taps.
        boolean autoPlay = getIntent().getBooleanExtra("INTENT_KEY_CURR_PLAY_STATE", false);
        playerView.setImageInfo(imageInfo);
        if (autoPlay) {
            playerView.play();
        }
        // 设置视频地址会清掉待跳的进度，所以播放之后再跳
        if (position > 0) {
            playerView.seekTo(position);
        }
    }
}
