/*
 * Lists search results for games with accounts on sale, using the simple trade row. Desc shows the
 * on-sale role count. Extra text, action and check mark are hidden.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.android.common.entity.SaleAppInfo;

/**
 * 搜索在售游戏的结果：图标、游戏名和在售角色数
 */
public class SearchSaleAppAdapter extends BaseRecyclerAdapter<SaleAppInfo, TradeItemHolder> {

    @NonNull
    @Override
    public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TradeItemHolder.create(parent, R.layout.app_item_trade_simple);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SaleAppInfo item = getItem(position);
        if (item == null) {
            return;
        }
        holder.loadIcon(item.getIconUrl());
        TradeItemHolder.setText(holder.tvTitle, item.getAppName());
        // A count of 4 shows "4个角色在售". A count of 0 or less passes null, which hides the desc
        // view.
        TradeItemHolder.setText(holder.tvDesc, item.getSaleCount() > 0 ? item.getSaleCount() + "个角色在售" : null);
        // These are cleared because the holder is shared across lists and the views may carry text
        // from an earlier bind.
        TradeItemHolder.setText(holder.tvExtra, null);
        TradeItemHolder.setText(holder.tvAction, null);
        holder.ivCheck.setVisibility(android.view.View.GONE);
    }
}
