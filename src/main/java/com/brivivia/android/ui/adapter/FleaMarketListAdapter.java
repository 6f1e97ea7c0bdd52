/*
 * Binds goods into the shared trade-item row and fills each text field through
 * TradeItemHolder.setText. Three public flags decide whether the tag, the buy button and the
 * end-of-list footer appear. Their setters redraw the whole list so a change shows at once. The
 * buy button opens the purchase page with the goods id, this adapter's market type and the goods'
 * self state.
 */
package com.brivivia.android.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.Collections;

import app.action.AppNavigator;
import app.device.PriceUtils;

/**
 * 1折淘号（超值捡漏）的角色列表：游戏图标、标题、游戏与区服、价格和原价，可选显示标签、购买按钮和底部提示。
 * type 是市场类型（0 首发优质号，1 1折淘号），购买时带给购买页。
 */
public class FleaMarketListAdapter extends BaseRecyclerAdapter<GoodsInfo, TradeItemHolder> {

    public final int type;
    public boolean showFooter;
    public boolean showStatus = true;
    public boolean showTag;

    public FleaMarketListAdapter(int type) {
        this.type = type;
    }

    /**
     * 最后一项下面显示“没有更多角色了”
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    /**
     * 是否显示购买按钮（购买页里只展示商品，不显示）
     */
    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
        notifyDataSetChanged();
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
        notifyDataSetChanged();
    }

    /**
     * 只显示这一个商品
     */
    public void setGoodsInfo(GoodsInfo goodsInfo) {
        // A null goods passes null to setData; any other value makes the data a one-item list.
        setData(goodsInfo == null ? null : Collections.singletonList(goodsInfo));
    }

    @NonNull
    @Override
    public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TradeItemHolder.create(parent, R.layout.app_item_trade_goods);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final GoodsInfo goods = getItem(position);
        if (goods == null) {
            return;
        }
        AppInfo appInfo = goods.getAppInfo();
        holder.loadIcon(appInfo == null ? null : appInfo.getIcon());
        TradeItemHolder.setText(holder.tvTitle, goods.getTitle());
        // The app info's name is used before the goods' own name. With app "A" and server "S1" the
        // line reads "A | S1", and a null server gives just "A".
        String appName = appInfo == null ? goods.getAppName() : appInfo.getAppName();
        TradeItemHolder.setText(holder.tvDesc, (appName == null ? "" : appName)
                + (goods.getServerName() == null ? "" : " | " + goods.getServerName()));
        TradeItemHolder.setText(holder.tvPrice, "¥" + PriceUtils.formatPrice(goods.getPrice()));
        // The original price is passed only when it is positive; zero or less passes null.
        TradeItemHolder.setText(holder.tvExtra, goods.getOriginalPrice() > 0
                ? "¥" + PriceUtils.formatPrice(goods.getOriginalPrice()) : null);
        // The strike-through flag is OR'd onto the existing flags, so setting it on every bind
        // still leaves it set only once.
        holder.tvExtra.setPaintFlags(holder.tvExtra.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TradeItemHolder.setText(holder.tvTag, showTag ? goods.getTag() : null);
        TradeItemHolder.setText(holder.tvAction, showStatus ? "购买" : null);
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openFleaBuyRole(goods.getGoodsId(), type, goods.getSelfState());
            }
        });
        // Footer text goes only to the last row, and only while showFooter is true. With 5 items,
        // only position 4 gets it.
        TradeItemHolder.setText(holder.tvFooter, showFooter && position == getItemCount() - 1 ? "没有更多角色了" : null);
    }
}
