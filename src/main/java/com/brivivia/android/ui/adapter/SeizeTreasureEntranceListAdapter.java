/*
 * Lists point-based lucky-draw items in the shared welfare row: picture, title, round and
 * remaining shares, points per code, and a status label. The label is not clickable itself.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 积分夺宝商品：图片、名称、期号、剩余份数和每个夺宝码所需积分；点整行进入详情
 */
public class SeizeTreasureEntranceListAdapter extends BaseRecyclerAdapter<SeizeTreasureBaseInfo, WelfareRowHolder> {

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SeizeTreasureBaseInfo info = getItem(position);
        holder.setIcon(info.getPicUrl());
        holder.tvTitle.setText(info.getTitle());
        // Remaining shares are total minus sold. For example, round 5 with 100 total and 30 sold
        // shows "第5期 · 剩余70/100".
        WelfareRowHolder.setText(holder.tvDesc, "第" + info.getOpenNum() + "期 · 剩余"
                + (info.getTotalCount() - info.getSoldCount()) + "/" + info.getTotalCount());
        // A cost of 10 shows "10积分/码".
        WelfareRowHolder.setText(holder.tvExtra, info.getCost() + "积分/码");
        // Status 1 gives "去夺宝" with true. Any other status gives "已结束" with false.
        holder.setAction(info.getStatus() == 1 ? "去夺宝" : "已结束", info.getStatus() == 1, null);
        holder.tvAction.setClickable(false);
    }
}
