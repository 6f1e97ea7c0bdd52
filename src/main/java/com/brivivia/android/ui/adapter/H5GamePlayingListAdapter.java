/*
 * Binds played H5 games from the base adapter's data into a horizontal row of icon and name. Each
 * row's click handler captures its app and opens that app's H5 address through AppNavigator. A
 * recycled row therefore opens the game it currently shows.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import app.action.AppNavigator;

/**
 * 玩过的 H5 游戏横排：图标和名称，点击直接打开游戏网页
 */
public class H5GamePlayingListAdapter extends BaseRecyclerAdapter<AppInfo, H5GamePlayingListAdapter.ViewHolder> {

    /**
     * Public alias that empties the data through the base adapter's clear.
     */
    public void clearData() {
        clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_h5_game_playing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final AppInfo appInfo = getItem(position);
        // Items are read without a null check, so the data must hold no null entries.
        Glide.with(holder.ivIcon).load(appInfo.getIcon()).placeholder(R.drawable.app_img_default_icon).into(holder.ivIcon);
        holder.tvName.setText(appInfo.getAppName());
        // A new listener is set on every bind, replacing the one from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openGameWebUrl(appInfo.getH5Url());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
