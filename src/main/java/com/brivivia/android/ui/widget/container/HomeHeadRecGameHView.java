/*
 * A horizontal RecyclerView of game icons and names for a home-page module. setDatas copies the
 * games into appInfos and rebinds the built-in GameAdapter. Rows are built in code: an 80 dp wide
 * vertical LinearLayout with a 56 dp icon over a one-line name. Tapping a row opens the game's
 * detail page with a fixed source label.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;
import app.device.DensityUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 首页福利游戏合集：横向的游戏图标和名称，点击打开游戏详情
 */
public class HomeHeadRecGameHView extends RecyclerView {

    /**
     * The adapter reads only this copy, so later changes to the list passed to setDatas do not
     * affect the display.
     */
    public final List<AppInfo> appInfos = new ArrayList<>();

    public HomeHeadRecGameHView(@NonNull Context context) {
        this(context, null);
    }

    public HomeHeadRecGameHView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeadRecGameHView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The LayoutManager and adapter are set once here; setDatas only swaps the data.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new GameAdapter());
    }

    public void setDatas(List<AppInfo> list) {
        // Cleared before copying, so a null list shows an empty row instead of the old games.
        appInfos.clear();
        if (list != null) {
            appInfos.addAll(list);
        }
        // A full refresh, because the old and new lists are not compared.
        getAdapter().notifyDataSetChanged();
    }

    public class GameAdapter extends Adapter<GameHolder> {

        @NonNull
        @Override
        public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder expects a LinearLayout and adds its icon and name itself, so this only
            // sets up the container.
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // A fixed 80 dp width keeps items evenly spaced; with density 2 that is 160 px per
            // item.
            item.setLayoutParams(new LayoutParams(DensityUtil.dp2px(80), LayoutParams.WRAP_CONTENT));
            return new GameHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull GameHolder holder, int position) {
            final AppInfo appInfo = appInfos.get(position);
            holder.tvName.setText(appInfo.getAppName());
            // DATA disk caching stores the fetched original; the default icon appears while
            // loading.
            Glide.with(holder.itemView).load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(holder.ivIcon);
            // The listener is set again on every bind, so a recycled row opens the game it now
            // shows, with "首页福利游戏" as the source label.
            holder.itemView.setOnClickListener(v -> AppNavigator.openGameDetailWithSource(
                    appInfo.getAppId(), appInfo.getAppName(), "首页福利游戏"));
        }

        @Override
        public int getItemCount() {
            return appInfos.size();
        }
    }

    public static class GameHolder extends ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvName;

        public GameHolder(@NonNull LinearLayout itemView) {
            super(itemView);
            // Children are added in the constructor, so each recycled holder keeps exactly one
            // icon and one name.
            int iconSize = DensityUtil.dp2px(56);
            ivIcon = new ImageView(itemView.getContext());
            itemView.addView(ivIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
            tvName = new TextView(itemView.getContext());
            tvName.setTextSize(12);
            tvName.setTextColor(0xFF222222);
            tvName.setSingleLine(true);
            itemView.addView(tvName, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
