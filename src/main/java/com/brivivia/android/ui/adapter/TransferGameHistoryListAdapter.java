/*
 * Lists game-transfer records in the simple trade row: icon, the title "source → target", the
 * application time and the status text. The action button and check mark are hidden.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.android.common.entity.TransferGameHistoryInfo;

/**
 * 转游记录：转出与转入的游戏、申请时间和处理状态
 */
public class TransferGameHistoryListAdapter extends BaseRecyclerAdapter<TransferGameHistoryInfo, TradeItemHolder> {

    @NonNull
    @Override
    public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TradeItemHolder.create(parent, R.layout.app_item_trade_simple);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TransferGameHistoryInfo item = getItem(position);
        if (item == null) {
            return;
        }
        holder.loadIcon(item.getIconUrl());
        // A missing name on either side becomes an empty string. For example, only a target named
        // "B" gives " → B".
        TradeItemHolder.setText(holder.tvTitle, (item.getOutAppName() == null ? "" : item.getOutAppName()) + " → " + (item.getAppName() == null ? "" : item.getAppName()));
        // The time is in seconds and is formatted in the device's default locale. A value of 0 or
        // less passes null, which hides the line.
        TradeItemHolder.setText(holder.tvDesc, item.getTime() > 0 ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(item.getTime() * 1000L)) : null);
        TradeItemHolder.setText(holder.tvExtra, item.getStatusText());
        // Both are cleared or hidden because the holder may be recycled from another list.
        TradeItemHolder.setText(holder.tvAction, null);
        holder.ivCheck.setVisibility(android.view.View.GONE);
    }
}
