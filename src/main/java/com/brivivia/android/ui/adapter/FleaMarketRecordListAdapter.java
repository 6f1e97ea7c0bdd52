/*
 * Binds purchase records into the same trade-item row the market list uses, showing the app name,
 * role and server, deal price and purchase time. The row layout is shared, so the fields this list
 * does not use (tag, action, footer) are set to null on every bind.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.device.PriceUtils;

/**
 * 1折淘号的购买记录：游戏、小号名与区服、成交价和购买时间。type 是市场类型（0 首发优质号，1 1折淘号）
 */
public class FleaMarketRecordListAdapter extends BaseRecyclerAdapter<GoodsInfo, TradeItemHolder> {

    public final int type;

    public FleaMarketRecordListAdapter(int type) {
        this.type = type;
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
        // The app info's name is preferred; without app info, the goods' own app name is used.
        String appName = appInfo == null ? goods.getAppName() : appInfo.getAppName();
        TradeItemHolder.setText(holder.tvTitle, appName);
        // A null role name still leaves the prefix. Role null with server "S1" gives "小号： | S1".
        TradeItemHolder.setText(holder.tvDesc, "小号：" + (goods.getRoleName() == null ? "" : goods.getRoleName())
                + (goods.getServerName() == null ? "" : " | " + goods.getServerName()));
        TradeItemHolder.setText(holder.tvPrice, "¥" + PriceUtils.formatPrice(goods.getPrice()));
        // The time is in seconds and is multiplied by a long 1000 to get milliseconds; a time of 0
        // or less passes null instead of a date.
        TradeItemHolder.setText(holder.tvExtra, goods.getTime() > 0
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(goods.getTime() * 1000L)) : null);
        TradeItemHolder.setText(holder.tvTag, null);
        TradeItemHolder.setText(holder.tvAction, null);
        TradeItemHolder.setText(holder.tvFooter, null);
    }
}
