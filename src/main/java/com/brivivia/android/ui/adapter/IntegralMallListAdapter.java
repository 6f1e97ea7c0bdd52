/*
 * Binds points-mall goods into two-column grid cells. The cost and time line is built in one
 * helper that both full and partial binds use. setGoodsExpired marks matching goods in the data,
 * so the next bind of their cell reports them as ended.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.IntegralGoodsInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 积分商城商品，两列网格：图片、名称、所需积分；限时商品显示剩余时间。
 * 带 "updateView" 的局部刷新只更新积分和倒计时这一行。
 */
public class IntegralMallListAdapter extends BaseRecyclerAdapter<IntegralGoodsInfo, WelfareGridHolder> {

    @NonNull
    @Override
    public WelfareGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareGridHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareGridHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        IntegralGoodsInfo goods = getItem(position);
        holder.setImage(goods.getImageUrl());
        holder.tvTitle.setText(goods.getName());
        bindCost(holder, goods);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareGridHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload list holding "updateView" rebinds only the cost line; any other payload goes
        // to the superclass.
        if (payloads.contains("updateView")) {
            bindCost(holder, getItem(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void bindCost(WelfareGridHolder holder, IntegralGoodsInfo goods) {
        if (goods == null) {
            return;
        }
        // A negative display cost shows "免费". Otherwise the text is the cost plus "积分", e.g. 500
        // gives "500积分".
        String cost = goods.getDisplayCost() < 0 ? "免费" : goods.getCost() + "积分";
        String limit = "";
        // The count is read as remaining seconds: 3725 gives " · 01:02:05". A count of 0 or the
        // expired flag gives " · 已结束", and a negative count adds nothing.
        if (goods.isExpired() || goods.getCount() == 0) {
            limit = " · 已结束";
        } else if (goods.getCount() > 0) {
            int seconds = goods.getCount();
            limit = String.format(" · %02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        holder.tvDesc.setText(TextUtils.concat(cost, limit));
    }

    /**
     * 标记限时已结束的商品
     */
    public void setGoodsExpired(String goodsId) {
        // Ids are compared as strings, so goodsId must match String.valueOf of each id. Every
        // matching entry is marked, including duplicates.
        for (IntegralGoodsInfo goods : getDataList()) {
            if (TextUtils.equals(goodsId, String.valueOf(goods.getId()))) {
                goods.setExpired(true);
            }
        }
    }
}
