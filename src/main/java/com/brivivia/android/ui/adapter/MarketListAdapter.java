/*
 * Binds goods for sale into a shared trade row. The icon and app name come from the attached
 * AppInfo when it is present; otherwise the goods' own app name is shown and the icon is given
 * null. Title, server, price and tag fill the other fields, and the row's unused fields are given
 * null.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;

import app.device.PriceUtils;

/**
 * 交易市场的角色列表：游戏图标、标题、游戏与区服、价格
 */
public class MarketListAdapter extends BaseRecyclerAdapter<GoodsInfo, TradeItemHolder> {

    /**
     * Appends one item and redraws the whole list; null is ignored.
     */
    public void addItem(GoodsInfo goodsInfo) {
        if (goodsInfo != null) {
            dataList.add(goodsInfo);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TradeItemHolder.create(parent, R.layout.app_item_trade_goods);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GoodsInfo goods = getItem(position);
        if (goods == null) {
            return;
        }
        AppInfo appInfo = goods.getAppInfo();
        holder.loadIcon(appInfo == null ? null : appInfo.getIcon());
        TradeItemHolder.setText(holder.tvTitle, goods.getTitle());
        String appName = appInfo == null ? goods.getAppName() : appInfo.getAppName();
        // E.g. app "Alpha" on server "S1" gives "Alpha | S1"; with no server it is "Alpha", and
        // with no app name it is " | S1".
        TradeItemHolder.setText(holder.tvDesc, (appName == null ? "" : appName)
                + (goods.getServerName() == null ? "" : " | " + goods.getServerName()));
        // The yuan sign is prefixed to PriceUtils' formatted price.
        TradeItemHolder.setText(holder.tvPrice, "¥" + PriceUtils.formatPrice(goods.getPrice()));
        TradeItemHolder.setText(holder.tvTag, goods.getTag());
        // These three fields are set to null on every bind, because this row layout does not use
        // them.
        TradeItemHolder.setText(holder.tvExtra, null);
        TradeItemHolder.setText(holder.tvAction, null);
        TradeItemHolder.setText(holder.tvFooter, null);
    }
}
