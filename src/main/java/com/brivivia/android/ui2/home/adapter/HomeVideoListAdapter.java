/*
 * An adapter for the home video card. Each row binds a game's name, subtitle and icon. A video
 * player is set up only when the game has a media source. startPlay and stopPlay go through
 * VideoPlayerView.stopAll, so starting one video first stops all the others. The holder hands its
 * name view to the base scrolling-text adapter as the marquee.
 */
package com.brivivia.android.ui2.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppItemHomeVideoListBinding;
import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ImageInfo;

import app.autodownload.VideoPlayerHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 首页视频卡片的游戏列表：每项是游戏视频和游戏信息，一次只播放一个视频
 */
public class HomeVideoListAdapter extends BaseScrollTextAdapter<AppInfo, HomeVideoListAdapter.AppViewHolder> {

    public HomeVideoListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row through view binding, without attaching it to the parent, because the
        // RecyclerView adds it itself.
        return new AppViewHolder(AppItemHomeVideoListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        // The base adapter runs its own binding first.
        super.onBindViewHolder(holder, position);
        AppInfo appInfo = getItem(position);
        // A null item leaves the recycled row exactly as it was last bound.
        if (appInfo == null) {
            return;
        }
        // Stops any scrolling left over from the item this recycled holder showed before, before
        // the new name is set.
        holder.binding.tvGameName.stopScroll();
        holder.binding.tvGameName.setText(appInfo.getAppName());
        holder.binding.tvSubtitle.setText(appInfo.getMargeName());
        // Uses the application context, so the request does not depend on the host screen's
        // lifecycle. DATA caches the original downloaded data, and the default icon shows until
        // the image loads.
        com.bumptech.glide.Glide.with(BaseApplication.getAppContext()).load(appInfo.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.app_img_default_icon)
                .into(holder.binding.ivIcon);
        // The media fields are copied into an ImageInfo, the form the player reads: url, size, and
        // the two thumbnails.
        if (!TextUtils.isEmpty(appInfo.getMediaSource())) {
            holder.binding.videoPlayerView.setVisibility(View.VISIBLE);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setUrl(appInfo.getMediaSource());
            imageInfo.setHeight(appInfo.getMediaHeight());
            imageInfo.setWidth(appInfo.getMediaWidth());
            imageInfo.setThumbH(appInfo.getMediaThumbH());
            imageInfo.setThumbL(appInfo.getMediaThumbL());
            holder.binding.videoPlayerView.setImageInfo(imageInfo);
            // Each player reports playback to VideoPlayerHelper.onVideoPlay.
            holder.binding.videoPlayerView.setOnPlayerLintener(VideoPlayerHelper::onVideoPlay);
        } else {
            // Games without a media source hide the player, so the row shows only the game info.
            holder.binding.videoPlayerView.setVisibility(View.GONE);
        }
    }

    /**
     * 停下其他视频，自动播放给定的一个；为 null 时只停止
     */
    public void startPlay(VideoPlayerView videoPlayer) {
        // stopAll runs first, so at most the given player keeps playing. Passing null just stops
        // everything.
        VideoPlayerView.stopAll();
        if (videoPlayer != null) {
            videoPlayer.autoPlay();
        }
    }

    public void stopPlay() {
        VideoPlayerView.stopAll();
    }

    /**
     * Extends the base holder so the base adapter can reach the marquee view through
     * getMarqueeView.
     */
    public static class AppViewHolder extends BaseScrollTextAdapter.AppViewHolder {

        public final AppItemHomeVideoListBinding binding;

        public AppViewHolder(@NonNull AppItemHomeVideoListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public MarqueeTextView getMarqueeView() {
            return binding.tvGameName;
        }
    }
}
