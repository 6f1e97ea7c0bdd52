package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.user.UserInfo;

/**
 * 充值排行榜：名次、头像、昵称、VIP 等级
 */
public class RechargeRankingsListAdapter extends BaseRecyclerAdapter<UserInfo, WelfareRowHolder> {

    /**
     * Every row uses the shared welfare row layout, whatever the viewType.
     */
    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UserInfo user = getItem(position);
        // The rank comes only from the position, so the list must already be sorted. Position 0
        // shows "1".
        WelfareRowHolder.setText(holder.tvRank, String.valueOf(position + 1));
        holder.setIcon(user.getUserHeadUrl());
        holder.tvTitle.setText(user.getNickName());
        // isVip 3 gives "VIP3". At 0 or below, null is passed, clearing any level left on a
        // recycled row.
        WelfareRowHolder.setText(holder.tvDesc, user.getIsVip() > 0 ? "VIP" + user.getIsVip() : null);
        // The extra text and the action are cleared so nothing from a recycled row from another
        // list stays visible.
        WelfareRowHolder.setText(holder.tvExtra, null);
        holder.setAction(null, false, null);
    }
}
