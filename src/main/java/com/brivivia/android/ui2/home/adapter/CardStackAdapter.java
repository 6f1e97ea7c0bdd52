/*
 * Feeds a card-stack view with game cards showing name, icon, suffix label, launch time, discount,
 * up to two rebate tags, an optional video and an optional action button. With two or more games,
 * getItemCount reports Integer.MAX_VALUE and onBindViewHolder folds each position back with a
 * modulo, so the stack cycles through the list. Video and marquee for the top card are started
 * from outside through pauseCurrentItem, which reads the top view from CardStackLayoutManager.
 * Button text, click listener and lifecycle fragment are fields the caller sets before binding.
 */
package com.brivivia.android.ui2.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppItemHomeNewGameOrderBinding;
import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.android.ui2.home.widget.stackview.CardStackLayoutManager;
import com.brivivia.android.ui2.home.widget.stackview.CardStackView;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ImageInfo;

import java.text.SimpleDateFormat;
import java.util.List;

import app.action.AppNavigator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.autodownload.TextFormatter;
import app.autodownload.TextViewHelper;
import app.autodownload.VideoPlayerHelper;

public class CardStackAdapter extends BaseScrollTextAdapter<AppInfo, CardStackAdapter.ViewHolder> {

    //按钮文字
    public String mButtonText;
    //点击回调事件
    public BaseRecyclerAdapter.OnItemClickListener<AppInfo> mClickListener;
    //是否显示按钮
    public boolean mShowBtn;
    /**
     * Handed to each card's video view on bind; stays null unless a caller assigns this public
     * field.
     */
    public BaseLifeCycleFragment mLifeCycleFragment;
    /**
     * Same object as the base recyclerView, kept with its concrete type for the top-card lookup.
     */
    public CardStackView cardStackView;

    public CardStackAdapter(CardStackView recyclerView) {
        this(recyclerView, true);
    }

    /**
     * isMainPage only decides whether the action button is shown.
     */
    public CardStackAdapter(CardStackView recyclerView, boolean isMainPage) {
        super(recyclerView);
        this.cardStackView = recyclerView;
        this.mShowBtn = isMainPage;
    }

    /**
     * False when no view is attached; otherwise the answer comes from
     * VideoPlayerHelper.canAutoPlay().
     */
    public final boolean isVideoPlayable() {
        if (recyclerView == null) {
            return false;
        }
        return VideoPlayerHelper.canAutoPlay();
    }

    @NonNull
    @Override
    public CardStackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        AppItemHomeNewGameOrderBinding binding = AppItemHomeNewGameOrderBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false
        );
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With a null list the holder is left as it is.
        if (getDataList() == null) {
            return;
        }

        // Folds the virtual position into the data range: with 3 games, position 7 binds item 7 %
        // 3 = 1.
        final AppInfo appInfo = getItem(position % getDataList().size());
        // The raw position is kept, not the folded index, and the click listener later receives
        // it, so values can exceed the list size.
        holder.position = position;
        holder.appInfo = appInfo;
        if (holder.appInfo != null) {
            // Stops a marquee left running on the recycled card before its text changes;
            // pauseCurrentItem restarts scrolling for the top card.
            holder.binding.layoutGameInfo.tvGameName.stopScroll();
            holder.binding.layoutGameInfo.tvGameName.setText(appInfo.getAppName());
            com.bumptech.glide.Glide.with(BaseApplication.getAppContext()).load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(holder.binding.layoutGameInfo.ivIcon);
            if (!TextUtils.isEmpty(appInfo.getGameSuffixLabel())) {
                holder.binding.layoutGameInfo.tvSuffixLabel.setVisibility(View.VISIBLE);
                holder.binding.layoutGameInfo.tvSuffixLabel.setText(appInfo.getGameSuffixLabel());
            }else{
                holder.binding.layoutGameInfo.tvSuffixLabel.setVisibility(View.GONE);
            }
            //上线时间
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            // Launch time uses a month-day plus hour-minute pattern, built fresh on each bind,
            // with "上线" passed as the suffix text.
            holder.binding.layoutGameInfo.tvTime.setText(TextFormatter.formatOpenTime(appInfo, "上线", sdf));
            //游戏折扣
            TextViewHelper.setDiscount(holder.binding.layoutGameInfo.tvDiscount, appInfo.getDiscount());
            // Shows at most the first two rebate tags; with 5 tags only indexes 0 and 1 are
            // passed. subList is a view of the item's own list.
            List<String> rebateTags = appInfo.getRebateTag();
            if (appInfo.getRebateTag() != null && appInfo.getRebateTag().size() > 2) {
                rebateTags = appInfo.getRebateTag().subList(0, 2);
            }
            holder.binding.layoutGameInfo.layoutTags.setTags(rebateTags);

            // A non-empty media source shows the video view and builds an ImageInfo from the
            // item's media fields; otherwise the video view is hidden.
            if (!TextUtils.isEmpty(appInfo.getMediaSource())) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUrl(appInfo.getMediaSource());
                imageInfo.setHeight(appInfo.getMediaHeight());
                imageInfo.setWidth(appInfo.getMediaWidth());
                imageInfo.setThumbH(appInfo.getMediaThumbH());
                imageInfo.setThumbL(appInfo.getMediaThumbL());
                holder.binding.viewVideo.setVisibility(View.VISIBLE);
                holder.binding.viewVideo.setCurrBaseLifeCycleFragment(mLifeCycleFragment);
                holder.binding.viewVideo.setImageInfo(imageInfo);
                // Each playback report from the view goes to VideoPlayerHelper.onVideoPlay with
                // the played image info.
                holder.binding.viewVideo.setOnPlayerLintener(imageInfo1 -> {
                    VideoPlayerHelper.onVideoPlay(imageInfo1);
                });
            } else {
                holder.binding.viewVideo.setVisibility(View.GONE);
            }
            // The button gets the AppInfo as its tag and is refreshed after its text is set; an
            // empty mButtonText falls back to "领福利".
            if (mShowBtn) {
                holder.binding.layoutGameInfo.btnAction.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mButtonText)) {
                    holder.binding.layoutGameInfo.btnAction.setBtnTextStr(mButtonText);
                } else {
                    holder.binding.layoutGameInfo.btnAction.setBtnTextStr("领福利");
                }
                holder.binding.layoutGameInfo.btnAction.setTag(appInfo);
                holder.binding.layoutGameInfo.btnAction.refresh();
            } else {
                holder.binding.layoutGameInfo.btnAction.setVisibility(View.GONE);
            }
            // A new listener is set on each bind. The callback gets the stored position and the
            // captured appInfo, while navigation reads holder.appInfo at click time, so a recycled
            // card opens the game it now shows.
            holder.binding.layoutGameInfo.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(holder.position, appInfo);
                    }
                    if (holder.appInfo != null) {
                        AppNavigator.openGameDetailWithSource(
                                holder.appInfo.getAppId(),
                                holder.appInfo.getAppName(),
                                getPageSource()
                        );
                    }
                }
            });
        }
    }

    /**
     * Returns 0 for no data, and 1 for a single game so it is not repeated. Otherwise it returns
     * Integer.MAX_VALUE, so the stack repeats the list through the modulo in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        if (getDataList() == null || getDataList().size() == 0) {
            return 0;
        }
        if (getDataList().size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    public void setButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    public void setClickListener(BaseRecyclerAdapter.OnItemClickListener<AppInfo> mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Keeps the bound virtual position and item so click handling can read them when the card is
     * tapped.
     */
    public static class ViewHolder extends BaseScrollTextAdapter.AppViewHolder {
        public int position;
        public AppInfo appInfo;
        public AppItemHomeNewGameOrderBinding binding;

        public ViewHolder(@NonNull AppItemHomeNewGameOrderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public MarqueeTextView getMarqueeView() {
            return binding.layoutGameInfo.tvGameName;
        }

    }

    /**
     * Releases through the static VideoPlayerView.releaseAll() rather than card by card.
     */
    public void releaseVideoPlayers() {
        VideoPlayerView.releaseAll();
    }

    /**
     * Starts auto-play of a visible video and the name marquee on the top card, only when
     * isVideoPlayable() allows. Views are found by id inside the top view, and any failure, such
     * as a missing top view, is printed and ignored.
     */
    public void pauseCurrentItem() {
        //取当前卡片中的视频与游戏名控件
        if (isVideoPlayable()) {
            try {
                if (cardStackView.getLayoutManager() != null) {
                    View itemView = ((CardStackLayoutManager) cardStackView.getLayoutManager()).getTopView();
                    VideoPlayerView videoView = itemView.findViewById(R.id.view_video);
                    MarqueeTextView gameNameView = itemView.findViewById(R.id.tv_game_name);
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        videoView.autoPlay();
                    }
                    if (gameNameView != null) {
                        gameNameView.startScroll();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
