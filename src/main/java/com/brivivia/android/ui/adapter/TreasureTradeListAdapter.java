/*
 * Fills the shared welfare row with one participation record per entry: avatar, nickname, time and
 * how many codes were bought, with the right-hand button hidden.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 本期参与记录：参与者头像、昵称、参与时间和购买的夺宝码数
 */
public class TreasureTradeListAdapter extends BaseRecyclerAdapter<SeizeTreasureBaseInfo, WelfareRowHolder> {

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SeizeTreasureBaseInfo info = getItem(position);
        holder.setIcon(info.getAvatar());
        holder.tvTitle.setText(info.getNickname());
        WelfareRowHolder.setText(holder.tvDesc, info.getCreateTime());
        // The count is floored at 1, so 0 or a negative value still reads as one participation,
        // while 3 shows as 3.
        WelfareRowHolder.setText(holder.tvExtra, "参与" + Math.max(1, info.getBoughtCount()) + "次");
        // Null text hides the button, and the null listener clears one left over from a recycled
        // row.
        holder.setAction(null, false, null);
    }
}
