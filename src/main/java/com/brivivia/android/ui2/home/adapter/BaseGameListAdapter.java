/*
 * Binds game entries (AppInfo) into list rows built from one of two generated layouts, and a
 * subclass picks the layout in createBinding. onCreateViewHolder wraps that binding in
 * AppViewHolder. Each of its getters returns the same-named view from whichever binding it holds,
 * so every bind helper works unchanged for both layouts. onBindViewHolder stops the name marquee,
 * sets name and icon, then runs the description, subtitle, discount, tags, rank tag,
 * recommend-rank, left-rank and open-time steps for the item. Rank display is fixed by constructor
 * flags, while showOpenTime can be switched later through its setter and takes effect on the next
 * bind.
 */
package com.brivivia.android.ui2.home.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppItemHomeGameListBinding;
import com.brivivia.android.databinding.AppItemHomeSmallIconGameListBinding;
import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.android.ui.widget.NewTagsLayout;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.AppRankInfo;

import java.text.SimpleDateFormat;

import app.action.AppNavigator;
import app.action.ChannelChecker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.autodownload.TextFormatter;
import app.autodownload.TextViewHelper;

/**
 * 选择游戏推荐列表项 基类
 *
 */
public abstract class BaseGameListAdapter extends BaseScrollTextAdapter<AppInfo, BaseGameListAdapter.AppViewHolder> {

    /**
     * When true, bindOpenTime shows a formatted open-time line instead of the date block. It is
     * read on every bind, so a change reaches only rows bound afterwards.
     */
    public boolean showOpenTime = false;

    /**
     * Hour:minute pattern handed to TextFormatter.formatOpenTime; this one instance is shared by
     * every bind of this adapter.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Result of ChannelChecker.isMainChannel(), taken once when the adapter is built.
     */
    public final boolean enableFeatureFlag;

    /**
     * Enables bindRecommendRank. When false that method returns without touching the icon, so the
     * icon keeps the visibility declared in the layout.
     */
    public final boolean showRecommendRank;

    /**
     * Enables the left-side position badge in bindLeftRankBadge; when false the whole badge
     * container is hidden.
     */
    public final boolean showLeftRank;

    /**
     * Enables the rank-list tag in bindRankTag; when false the rank container is hidden for every
     * row.
     */
    public final boolean showAppRank;

    /**
     * Short form with defaults: no left badge, rank tag shown.
     */
    public BaseGameListAdapter(boolean showRecommendRank, RecyclerView recyclerView) {
        this(showRecommendRank, recyclerView, false, true);
    }

    /**
     * All rank flags are final, so a list's rank display cannot change after the adapter is
     * created; the recycler view goes to the base class for marquee control.
     */
    public BaseGameListAdapter(boolean showRecommendRank, RecyclerView recyclerView, boolean showLeftRank, boolean showAppRank) {
        super(recyclerView);
        this.enableFeatureFlag = ChannelChecker.isMainChannel();
        this.showRecommendRank = showRecommendRank;
        this.showLeftRank = showLeftRank;
        this.showAppRank = showAppRank;
    }

    /**
     * Subclasses inflate the row layout here. Only the two binding types AppViewHolder recognizes
     * give a usable holder; any other type leaves hasBinding() false, and the row is then never
     * filled.
     */
    public abstract ViewBinding createBinding(ViewGroup parent);

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding's type decides which branch every getter of the new holder answers from.
        return new AppViewHolder(createBinding(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo appInfo = getItem(position);
        // Skips rows whose item is missing or whose holder has neither known binding, because
        // every getter would then return null.
        if (appInfo != null && holder.hasBinding()) {
            // A recycled row may still be scrolling its old name, so the marquee is stopped before
            // the text changes; scrolling is restarted from outside through startVisibleScroll or
            // startAllScroll.
            holder.getMarqueeView().stopScroll();
            holder.getMarqueeView().setText(appInfo.getAppName());
            // Loads through the application context, so the request is not tied to the row's
            // screen lifecycle. DATA caches the fetched source data, and the placeholder shows
            // until the load completes.
            com.bumptech.glide.Glide.with(BaseApplication.getAppContext()).load(appInfo.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.app_img_default_icon)
                .into(holder.getIconView());
            bindDescription(holder, appInfo);
            bindSubtitle(holder, appInfo);
            //游戏折扣
            TextViewHelper.setDiscount(holder.getInfoView(), appInfo.getDiscount());
            holder.getTagsLayout().setNeedDealTouchEvent(false); // 设置为点击事件给父布局处理
            holder.getTagsLayout().setTags(appInfo.getRebateTag());
            // The three rank steps are independent: one row can show the rank tag, a recommend
            // icon and a left badge together when all flags allow it.
            bindRankTag(holder, appInfo);
            bindRecommendRank(holder, appInfo, position);
            bindLeftRankBadge(holder, appInfo, position);
            bindOpenTime(holder, appInfo);
        }
    }

    /**
     * 绑定副标题，为空时隐藏
     */
    public static void bindSubtitle(@NonNull AppViewHolder holder, AppInfo appInfo) {
        // Text is set even when the view is hidden, so a recycled row never keeps an older
        // subtitle.
        holder.getSubtitleView().setVisibility(TextUtils.isEmpty(appInfo.getMargeName()) ? View.GONE : View.VISIBLE);
        holder.getSubtitleView().setText(appInfo.getMargeName());
    }

    /**
     * 绑定后缀标签，为空时隐藏
     */
    public static void bindDescription(@NonNull AppViewHolder holder, AppInfo appInfo) {
        // The label is written only in the visible branch; a hidden note may still hold an earlier
        // row's text, which does not show while it is GONE.
        if (!TextUtils.isEmpty(appInfo.getGameSuffixLabel())) {
            holder.getNoteView().setVisibility(View.VISIBLE);
            holder.getNoteView().setText(appInfo.getGameSuffixLabel());
        } else {
            holder.getNoteView().setVisibility(View.GONE);
        }
    }

    /**
     * 绑定榜单信息
     */
    public final void bindRankTag(AppViewHolder holder, AppInfo appInfo) {
        // Three exits hide the container: flag off, no rank info, or an empty rank name. Only a
        // named rank makes it visible and clickable.
        if (!showAppRank) {
            holder.getRankContainer().setVisibility(View.GONE);
            return;
        }
        AppRankInfo rankInfo = appInfo.getAppRankInfo();
        if (rankInfo == null) {
            holder.getRankContainer().setVisibility(View.GONE);
            return;
        }
        String rankName = rankInfo.getName();
        if (TextUtils.isEmpty(rankName)) {
            holder.getRankContainer().setVisibility(View.GONE);
            return;
        }
        holder.getRankContainer().setVisibility(View.VISIBLE);
        holder.getRankNameView().setText(rankName);
        // The listener captures this row's rankInfo and is replaced on each visible bind, so a
        // recycled row opens the rank page for its current item.
        holder.getRankContainer().setOnClickListener(v -> {
            //打开排行榜页面
            openAppRankPage(rankInfo, v);
        });
    }

    /**
     * Shows a position badge on the left: medal icons for positions 0 to 2, and 1-based text for
     * later rows.
     */
    public final void bindLeftRankBadge(AppViewHolder holder, AppInfo appInfo, int position) {
        if (!showLeftRank) {
            holder.getRankBadgeView().setVisibility(View.GONE);
            return;
        }
        // 显示左边如前3的icon
        holder.getRankBadgeView().setVisibility(View.VISIBLE);
        // Later positions take the text path before the null check, so they show a number even
        // without an item.
        if (position > 2) {
            holder.getLeftRankIcon().setVisibility(View.GONE);
            holder.getLeftRankText().setVisibility(View.VISIBLE);
            // Appending to an empty string turns the 1-based rank into text; position 5 shows "6".
            holder.getLeftRankText().setText("" + (position + 1));
            return;
        }
        if (appInfo == null) {
            holder.getRankBadgeView().setVisibility(View.GONE);
            return;
        }
        holder.getLeftRankIcon().setVisibility(View.VISIBLE);
        holder.getLeftRankText().setVisibility(View.GONE);
        if (position == 0) {
            holder.getLeftRankIcon().setImageResource(R.drawable.app_ic_home_recommend_left_rank_one);
        } else if (position == 1) {
            holder.getLeftRankIcon().setImageResource(R.drawable.app_ic_home_recommend_left_rank_two);
        } else if (position == 2) {
            holder.getLeftRankIcon().setImageResource(R.drawable.app_ic_home_recommend_left_rank_three);
        } else {
            holder.getLeftRankIcon().setVisibility(View.GONE);
        }
    }

    /**
     * 绑定推荐位前三名的排名图标
     */
    public final void bindRecommendRank(AppViewHolder holder, AppInfo appInfo, int position) {
        // Returns with no change when disabled. Otherwise only positions 0 to 2 that have an item
        // show an icon, picked per position, and every later row hides it.
        if (!showRecommendRank) {
            return;
        }
        if (position > 2) {
            holder.getRecommendRankIcon().setVisibility(View.GONE);
            return;
        }
        if (appInfo == null) {
            holder.getRecommendRankIcon().setVisibility(View.GONE);
            return;
        }
        holder.getRecommendRankIcon().setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.getRecommendRankIcon().setImageResource(R.drawable.app_ic_home_recommend_rank_one);
        } else if (position == 1) {
            holder.getRecommendRankIcon().setImageResource(R.drawable.app_ic_home_recommend_rank_two);
        } else if (position == 2) {
            holder.getRecommendRankIcon().setImageResource(R.drawable.app_ic_home_recommend_rank_three);
        } else {
            holder.getRecommendRankIcon().setVisibility(View.GONE);
        }
    }

    /**
     * Two modes. With showOpenTime, the date container is hidden and tvOpenTime shows
     * TextFormatter's result for timeFormat and the " 开服" suffix text. Otherwise
     * TextViewHelper.bindDate fills the date container and tvOpenTime is hidden.
     */
    public final void bindOpenTime(@NonNull AppViewHolder holder, AppInfo appInfo) {
        if (showOpenTime) {
            //显示开服时间
            holder.getOpenTimeContainer().setVisibility(View.GONE);
            holder.getOpenTimeView().setText(TextFormatter.formatOpenTime(appInfo, " 开服", timeFormat));
            holder.getOpenTimeView().setVisibility(View.VISIBLE);
        } else {
            TextViewHelper.bindDate(holder.getOpenTimeContainer(), holder.getDateView(), appInfo);
            holder.getOpenTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * Opens main tab 1 with subTabType 4 and appRankClassId in the bundle; the class id is -1 when
     * no rank info is given. The clicked view is not used.
     */
    public static void openAppRankPage(AppRankInfo appRankInfo, View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("subTabType", 4);
        bundle.putInt("appRankClassId", appRankInfo == null ? -1 : appRankInfo.getClassId());
        AppNavigator.openMainTabOnly(1, bundle);
    }

    /**
     * Holds one of two generated bindings. The constructor sets at most one field, and sets none
     * when the binding is of another type.
     */
    public static class AppViewHolder extends BaseScrollTextAdapter.AppViewHolder {

        public AppItemHomeSmallIconGameListBinding smallIconBinding;

        public AppItemHomeGameListBinding gameListBinding;

        public AppViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            if (binding instanceof AppItemHomeSmallIconGameListBinding) {
                smallIconBinding = (AppItemHomeSmallIconGameListBinding) binding;
            } else if (binding instanceof AppItemHomeGameListBinding) {
                gameListBinding = (AppItemHomeGameListBinding) binding;
            }
        }

        /**
         * Bind code must check this before using any getter, because each getter returns null when
         * neither binding is set.
         */
        public boolean hasBinding() {
            return gameListBinding != null || smallIconBinding != null;
        }

        @Override
        public MarqueeTextView getMarqueeView() {
            if (gameListBinding != null) {
                return gameListBinding.tvGameName;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.tvGameName;
            }
            return null;
        }

        public ImageView getRecommendRankIcon() {
            if (gameListBinding != null) {
                return gameListBinding.ivRecommendRank;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.ivRecommendRank;
            }
            return null;
        }

        public ImageView getLeftRankIcon() {
            if (gameListBinding != null) {
                return gameListBinding.ivLeftRank;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.ivLeftRank;
            }
            return null;
        }

        public ImageView getIconView() {
            if (gameListBinding != null) {
                return gameListBinding.ivIcon;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.ivIcon;
            }
            return null;
        }

        public View getRankBadgeView() {
            if (gameListBinding != null) {
                return gameListBinding.layoutLeftRank;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.layoutLeftRank;
            }
            return null;
        }

        public View getOpenTimeContainer() {
            if (gameListBinding != null) {
                return gameListBinding.layoutOpenTime;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.layoutOpenTime;
            }
            return null;
        }

        public View getRankContainer() {
            if (gameListBinding != null) {
                return gameListBinding.layoutRank;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.layoutRank;
            }
            return null;
        }

        public NewTagsLayout getTagsLayout() {
            if (gameListBinding != null) {
                return gameListBinding.layoutTags;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.layoutTags;
            }
            return null;
        }

        public TextView getLeftRankText() {
            if (gameListBinding != null) {
                return gameListBinding.tvLeftRank;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.tvLeftRank;
            }
            return null;
        }

        public TextView getSubtitleView() {
            if (gameListBinding != null) {
                return gameListBinding.tvSubtitle;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.tvSubtitle;
            }
            return null;
        }

        public TextView getInfoView() {
            if (gameListBinding != null) {
                return gameListBinding.tvDiscount;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.tvDiscount;
            }
            return null;
        }

        public TextView getOpenTimeView() {
            if (gameListBinding != null) {
                return gameListBinding.tvOpenTime;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.tvOpenTime;
            }
            return null;
        }

        public TextView getRankNameView() {
            if (gameListBinding != null) {
                return gameListBinding.tvRankName;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.tvRankName;
            }
            return null;
        }

        public TextView getDateView() {
            if (gameListBinding != null) {
                return gameListBinding.tvDate;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.tvDate;
            }
            return null;
        }

        public TextView getNoteView() {
            if (gameListBinding != null) {
                return gameListBinding.tvNote;
            }
            if (smallIconBinding != null) {
                return smallIconBinding.tvNote;
            }
            return null;
        }
    }

    /**
     * Only stores the flag; rows already on screen keep their old mode until the adapter rebinds
     * them.
     */
    public void setShowOpenTime(boolean showOpenTime) {
        this.showOpenTime = showOpenTime;
    }

}
