/*
 * Lists strategy guides, rendering each guide's HTML content into one text view capped at three
 * lines.
 */
package com.brivivia.android.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.StrategyInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 攻略列表，显示攻略内容（HTML）的开头
 */
public class StrategyListAdapter extends BaseRecyclerAdapter<StrategyInfo, StrategyListAdapter.StrategyViewHolder> {

    @NonNull
    @Override
    public StrategyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StrategyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_community_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StrategyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        StrategyInfo info = getItem(position);
        String content = info == null ? null : info.getContent();
        // Null content or a null item gives an empty row. Otherwise the HTML is parsed into styled
        // text on every bind.
        holder.tvTitle.setText(content == null ? "" : Html.fromHtml(content));
    }

    public static class StrategyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        StrategyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // Set once when the holder is created, so every row, recycled or not, shows at most
            // three lines.
            tvTitle.setMaxLines(3);
        }
    }
}
