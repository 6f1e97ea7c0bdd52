/*
 * RecyclerView adapter for a game's activities: each row shows a title and, depending on
 * actionType and button text, an action button. One click listener from setClickListener is shared
 * by all buttons. Each button carries its GameActivityInfo as its tag, so the listener can tell
 * which activity was tapped.
 */
package com.brivivia.android.ui2.gamedetail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.GameActivityInfo;

/**
 * 游戏活动条目：标题和操作按钮（actionType 1 只显示文字不可点，2 可点，其他不显示）；
 * 按钮带上该活动（tag），点击交给 setClickListener 的监听
 */
public class GameActivityListAdapter extends BaseRecyclerAdapter<GameActivityInfo, GameActivityListAdapter.ViewHolder> {

    public View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        // Rows that are already bound keep the listener they had until they are bound again.
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_game_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GameActivityInfo info = getItem(position);
        holder.tvTitle.setText(info.getTitle());
        int actionType = info.getActionType();
        // The button needs both a type of 1 or 2 and non-empty text; a type 2 item with empty text
        // is hidden like any other type.
        if ((actionType == 1 || actionType == 2) && !TextUtils.isEmpty(info.getButtonText())) {
            holder.btnAction.setVisibility(View.VISIBLE);
            holder.btnAction.setText(info.getButtonText());
            // Visibility, text, enabled state, tag and listener are all set on each bind, so a
            // recycled row keeps nothing from an earlier item.
            holder.btnAction.setEnabled(actionType == 2);
            holder.btnAction.setTag(info);
            holder.btnAction.setOnClickListener(clickListener);
        } else {
            holder.btnAction.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView btnAction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            btnAction = itemView.findViewById(R.id.btn_action);
        }
    }
}
