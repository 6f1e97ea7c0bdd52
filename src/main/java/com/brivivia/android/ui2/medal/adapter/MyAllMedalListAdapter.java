/*
 * Adapter for the medal wall that picks the view type from the item: an item with medal info
 * becomes a medal cell, anything else a title row, each with its own layout. Both holders look up
 * the same two view ids. Binding sets the title text and, where an icon view exists, the medal
 * image and its opacity.
 */
package com.brivivia.android.ui2.medal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;

import app.medal.MedalItem;

/**
 * 勋章列表：带勋章的条目（类型 30）占一格，只有标题的条目（类型 31）占一整行；未获得的勋章半透明
 */
public class MyAllMedalListAdapter extends BaseRecyclerAdapter<MedalItem, MyAllMedalListAdapter.ViewHolder> {

    public static final int TYPE_MEDAL = 30;
    public static final int TYPE_TITLE = 31;

    @Override
    public int getItemViewType(int position) {
        MedalItem item = getItem(position);
        // A null item also maps to the title type.
        return item != null && item.getMedalInfo() != null ? TYPE_MEDAL : TYPE_TITLE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MEDAL ? R.layout.app_item_my_medal : R.layout.app_item_my_medal_title;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MedalItem item = getItem(position);
        holder.tvName.setText(item.getTitle());
        // ivIcon is null when the inflated layout has no iv_icon view, so image loading is skipped
        // for such rows.
        if (holder.ivIcon != null) {
            Glide.with(holder.ivIcon).load(item.getMedalInfo().getIcon()).placeholder(R.drawable.app_img_default_medal).error(R.drawable.app_img_default_medal).into(holder.ivIcon);
            // Locked medals are dimmed to 40% opacity, and unlocked ones are reset to full, so
            // recycled cells do not keep the dimming.
            holder.ivIcon.setAlpha(item.isUnlocked() ? 1f : 0.4f);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
