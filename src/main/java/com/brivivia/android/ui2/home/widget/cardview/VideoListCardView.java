/*
 * Shows a vertical list of game videos on the list-card base, which gets its RecyclerView from
 * provideRecyclerView and its adapter from createAdapter. The adapter is also kept in
 * videoAdapter, so that visibility changes can start and stop item scrolling and video playback.
 * Until createAdapter runs, both toggle methods do nothing. Visibility in the container is decided
 * by a shared helper from this view and the container alone.
 */
package com.brivivia.android.ui2.home.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.databinding.AppCardviewVideoListBinding;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.android.ui2.home.adapter.HomeVideoListAdapter;
import com.brivivia.android.ui2.home.widget.cardview.base.BaseListCardView;
import com.brivivia.sdk.common.entity.AppInfo;

import d4.CardViewUtils;

import app.action.AppNavigator;

import app.autodownload.VideoPlayerHelper;

public class VideoListCardView extends BaseListCardView<AppInfo, HomeVideoListAdapter> {

    public AppCardviewVideoListBinding binding;

    public HomeVideoListAdapter videoAdapter;

    public VideoListCardView(Context context) {
        super(context);
    }

    public VideoListCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoListCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isListCard() {
        return true;
    }

    @Override
    public void toggleScroll(boolean isVisibleToUser) {
        if (videoAdapter != null) {
            if (isVisibleToUser) {
                videoAdapter.startAllScroll();
            } else {
                videoAdapter.stopAllScroll();
            }
        }
    }

    /**
     * Starting playback also needs VideoPlayerHelper.canAutoPlay to be true; hiding the card stops
     * play whenever the adapter exists.
     */
    @Override
    public void togglePlay(boolean isVisibleToUser) {
        if (videoAdapter != null) {
            if (isVisibleToUser) {

                if (VideoPlayerHelper.canAutoPlay()) {

                    // Play the first item whose top is inside the window
                    VideoPlayerView videoPlayer = null;
                    // Each data position is tried in order. Positions that are not laid out give a
                    // null holder and are skipped; if no holder qualifies, startPlay receives
                    // null.
                    for (int i = 0; i < videoAdapter.getDataList().size(); i++) {
                        HomeVideoListAdapter.AppViewHolder holder = (HomeVideoListAdapter.AppViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            View view = holder.itemView;
                            int[] screenLocation = new int[2];
                            view.getLocationInWindow(screenLocation);

                            // The y coordinate is in window pixels. An item partly scrolled off
                            // the top, say at y = -40, is passed over even if most of it is still
                            // visible.
                            if (screenLocation[1] > 0) {
                                videoPlayer = holder.binding.videoPlayerView;
                                break;
                            }
                        }
                    }
                    videoAdapter.startPlay(videoPlayer);
                }
            } else {
                videoAdapter.stopPlay();
            }
        }
    }

    @Override
    public View createContentView(Context context) {
        binding = AppCardviewVideoListBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * cardLayout is not used.
     */
    @Override
    public boolean isVisibleInContainer(ViewGroup cardLayout, ViewGroup cardContainer) {
        return CardViewUtils.isVisibleInContainer(this, cardContainer);
    }

    @Override
    public RecyclerView provideRecyclerView() {
        return binding.recyclerView;
    }

    /**
     * Kept in a field as well as returned, because the toggle methods reach the adapter only
     * through videoAdapter.
     */
    @Override
    public HomeVideoListAdapter createAdapter() {
        videoAdapter = new HomeVideoListAdapter(binding.recyclerView);
        return videoAdapter;
    }

    /**
     * Reports the click to the base card before the null check, then opens the game's detail page
     * with the page path as source.
     */
    @Override
    public void onListItemClick(int pos, AppInfo gameInfo) {
        super.onCardItemClick(pos, gameInfo);
        if (gameInfo == null) {
            return;
        }

        AppNavigator.openGameDetailWithSource(gameInfo.getAppId(), gameInfo.getAppName(), getPageNamePath());
    }
}
