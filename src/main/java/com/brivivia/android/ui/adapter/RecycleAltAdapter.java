/*
 * Shows one row per game for alt-account recycling or redemption, each with a nested list of that
 * game's alt accounts. Sub-rows are rebuilt by hand into the holder's layoutSubList on every bind.
 * Each sub-row gets a "回收" button when bigTabType is 1 and a "赎回" button otherwise. Tapping it
 * reports the game's adapter position and the alt's index to the listener.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.AltAccountInfo;
import com.brivivia.android.common.entity.RecycleAltAccountInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

/**
 * 小号回收/赎回列表：每项是一个游戏，下面列出它的小号和“回收”（bigTabType 1）或“赎回”按钮。
 * 点按钮回调 onSubItemClick(游戏位置, 小号位置)
 */
public class RecycleAltAdapter extends BaseRecyclerAdapter<RecycleAltAccountInfo, TradeItemHolder> {

    /**
     * pos is the game row's adapter position at bind time. subPos is the alt's index in that
     * game's alt list.
     */
    public interface OnSubItemClickListener {
        void onSubItemClick(int pos, int subPos);
    }

    /**
     * Fixed per adapter instance. A value of 1 selects the recycle wording and coin amount. Any
     * other value selects the redeem wording and price.
     */
    public final int bigTabType;
    public int subTabType;
    public final OnSubItemClickListener listener;

    public RecycleAltAdapter(int bigTabType, int subTabType, OnSubItemClickListener listener) {
        this.bigTabType = bigTabType;
        this.subTabType = subTabType;
        this.listener = listener;
    }

    public void setSubTabType(int subTabType) {
        this.subTabType = subTabType;
    }

    @NonNull
    @Override
    public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TradeItemHolder.create(parent, R.layout.app_item_recycle_alt);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RecycleAltAccountInfo record = getItem(position);
        if (record == null) {
            return;
        }
        AppInfo appInfo = record.getAppInfo();
        holder.loadIcon(appInfo == null ? null : appInfo.getIcon());
        TradeItemHolder.setText(holder.tvTitle, appInfo == null ? "" : appInfo.getAppName());
        // Clears sub-rows from a previous bind first. A recycled holder would otherwise pile up
        // rows from other games.
        holder.layoutSubList.removeAllViews();
        List<AltAccountInfo> alts = record.getAltList();
        // A null alt list leaves the just-cleared sub list empty.
        if (alts == null) {
            return;
        }
        for (int i = 0; i < alts.size(); i++) {
            AltAccountInfo alt = alts.get(i);
            // Inflated with attachToRoot false so the layout params come from layoutSubList. The
            // row is added explicitly at the end of the loop.
            View row = LayoutInflater.from(holder.itemView.getContext())
                    .inflate(R.layout.app_item_recycle_alt_sub, holder.layoutSubList, false);
            ((TextView) row.findViewById(R.id.tv_alt_name)).setText(alt.getNickName());
            ((TextView) row.findViewById(R.id.tv_alt_desc)).setText(bigTabType == 1
                    ? "可回收 " + alt.getCoin() + " 币" : "赎回价 ¥" + alt.getPrice());
            TextView action = row.findViewById(R.id.tv_alt_action);
            action.setText(bigTabType == 1 ? "回收" : "赎回");
            // Both indices are fixed when the row is bound. They stay correct only until the list
            // changes and rows are rebound.
            final int pos = position;
            final int subPos = i;
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the button does nothing.
                    if (listener != null) {
                        listener.onSubItemClick(pos, subPos);
                    }
                }
            });
            holder.layoutSubList.addView(row);
        }
    }
}
