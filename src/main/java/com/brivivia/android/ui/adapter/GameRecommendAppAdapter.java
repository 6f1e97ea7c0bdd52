/*
 * Binds recommended apps from the base adapter's data into a horizontal row of icon and name,
 * reusing the layout of the played-H5-games row. Rows get no click handling here.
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
import com.brivivia.android.common.entity.GameRecommendAppInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;

/**
 * 推荐页的相关游戏横排：图标和名称
 */
public class GameRecommendAppAdapter extends BaseRecyclerAdapter<GameRecommendAppInfo, GameRecommendAppAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_h5_game_playing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Items are read without a null check, so the data must hold no null entries.
        GameRecommendAppInfo info = getItem(position);
        // The default icon shows while loading; a null icon URL leaves that placeholder in view.
        Glide.with(holder.ivIcon).load(info.getIcon()).placeholder(R.drawable.app_img_default_icon).into(holder.ivIcon);
        holder.tvName.setText(info.getAppName());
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
