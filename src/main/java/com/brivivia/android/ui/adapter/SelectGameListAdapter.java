/*
 * Lists games to pick from in the simple trade row, showing only the icon and app name. Every
 * other text view and the check mark are hidden so a recycled row shows nothing left over.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;

/**
 * 卖号（或转游）时选择游戏：图标和游戏名
 */
public class SelectGameListAdapter extends BaseRecyclerAdapter<AppInfo, TradeItemHolder> {

    @NonNull
    @Override
    public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TradeItemHolder.create(parent, R.layout.app_item_trade_simple);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo item = getItem(position);
        // A null item leaves the recycled row's previous content in place.
        if (item == null) {
            return;
        }
        holder.loadIcon(item.getIcon());
        TradeItemHolder.setText(holder.tvTitle, item.getAppName());
        // Passing null both clears the text and hides the view, through TradeItemHolder.setText.
        TradeItemHolder.setText(holder.tvDesc, null);
        TradeItemHolder.setText(holder.tvExtra, null);
        TradeItemHolder.setText(holder.tvAction, null);
        holder.ivCheck.setVisibility(android.view.View.GONE);
    }
}
