/*
 * Shows a video feed of games. The type argument picks the page name and is sent with the fixed
 * command to the list loader. VideoAdapter binds each game into a player, a name and a download
 * button. danmuEnabled is shared between the fragment and the adapter, and setDanmuEnabled rebinds
 * every row so the change applies at once; pausing the fragment stops all playing videos.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ImageInfo;

import app.action.AppNavigator;
import loader.ListLoader;

/**
 * 视频集的一页：type 0 推荐、1 足迹（看过的）。每条是一个游戏的视频（可开关弹幕）和下载按钮。
 */
public class VideoListFragment extends BaseListFragment<ListLoader<AppInfo>, AppInfo> {

    public static final int CMD_VIDEO_LIST = 10246;

    public int type;
    /**
     * Read on every bind, and true by default, so each item's danmaku config is passed until
     * turned off.
     */
    public boolean danmuEnabled = true;

    public static VideoListFragment newInstance(int type) {
        VideoListFragment fragment = new VideoListFragment();
        // Any type other than 0 gets the second page name, and both types use the same page
        // source.
        Bundle bundle = fragment.buildPageArguments(type == 0 ? "推荐" : "足迹", "超爽视频集");
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public ListLoader<AppInfo> createPresenter() {
        ListLoader<AppInfo> loader = new ListLoader<>(this, AppInfo.class, CMD_VIDEO_LIST, false);
        loader.addParam("type", type);
        return loader;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new VideoAdapter();
    }

    /**
     * 打开或关闭各视频的弹幕
     */
    public void setDanmuEnabled(boolean enabled) {
        danmuEnabled = enabled;
        if (adapter != null) {
            // Rebinding all rows applies the new flag, because the config is set only in
            // onBindViewHolder.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Stops players through the static stopAll whenever this fragment pauses.
        VideoPlayerView.stopAll();
    }

    /**
     * Inner, not static, so binds can read danmuEnabled and getPageSource of the owning fragment.
     */
    public class VideoAdapter extends BaseRecyclerAdapter<AppInfo, VideoHolder> {
        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_video_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            final AppInfo appInfo = getItem(position);
            ImageInfo video = new ImageInfo();
            // The player gets a fresh ImageInfo on each bind, built from the item's media url and
            // thumbnail height.
            video.setUrl(appInfo.getMediaSource());
            video.setThumbH(appInfo.getMediaThumbH());
            holder.player.setImageInfo(video);
            holder.player.setCurrBaseLifeCycleFragment(VideoListFragment.this);
            // The scale control shows only when the item has a media source.
            holder.player.setScaleVisibility(!TextUtils.isEmpty(appInfo.getMediaSource()));
            // Passes a null config when danmaku is off; the app id is passed in both cases.
            holder.player.setDanmuConfig(danmuEnabled ? appInfo.getDanmuConfig() : null, appInfo.getAppId());
            holder.tvName.setText(appInfo.getAppName());
            // The button's tag is replaced with the current item before refresh is called.
            holder.btnDownload.setTag(appInfo);
            holder.btnDownload.refresh();
            // A new listener is set on every bind, so a recycled row opens the game it now shows.
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openGameDetailWithSource(appInfo.getAppId(), appInfo.getAppName(), getPageSource());
                }
            });
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public final VideoPlayerView player;
        public final TextView tvName;
        public final BigMagicButton btnDownload;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.video_player);
            tvName = itemView.findViewById(R.id.tv_name);
            btnDownload = itemView.findViewById(R.id.btn_download);
        }
    }
}
