/*
 * Binds recommended gift packs into a horizontal row with the title and, if the constructor flag
 * is set, the content. Spacing comes from each item's right margin. It is set on every bind from
 * the item's position so that only the last item has none.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.GameRecommendGiftInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 推荐页的礼包横排：礼包名和（showContent 为 true 时）礼包内容，条目之间相隔 itemSpacing 像素
 */
public class GameRecommendGiftAdapter extends BaseRecyclerAdapter<GameRecommendGiftInfo, GameRecommendGiftAdapter.ViewHolder> {

    public final boolean showContent;
    /**
     * Spacing in pixels, written into the right margin of every item except the last.
     */
    public final int itemSpacing;

    public GameRecommendGiftAdapter(boolean showContent, int itemSpacing) {
        this.showContent = showContent;
        this.itemSpacing = itemSpacing;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_game_recommend_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GameRecommendGiftInfo info = getItem(position);
        holder.tvTitle.setText(info.getTitle());
        holder.tvContent.setText(info.getContent());
        holder.tvContent.setVisibility(showContent ? View.VISIBLE : View.GONE);
        // The cast holds because onCreateViewHolder inflates with the RecyclerView as parent,
        // which gives the view RecyclerView layout params.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // With 3 items and a spacing of 12, the margins are 12, 12 and 0. A recycled holder that
        // was last gets its margin back when it binds at another position.
        params.rightMargin = position == getItemCount() - 1 ? 0 : itemSpacing;
        holder.itemView.setLayoutParams(params);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
