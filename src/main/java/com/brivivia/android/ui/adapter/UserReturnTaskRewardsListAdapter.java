/*
 * Shows return rewards in the shared welfare row without an icon: the amount goes in the rank
 * slot, then title, description, and a button chosen by status. Only status 1 gives an enabled
 * button, which asks the presenter to claim the coupon for the reward's type.
 */
package com.brivivia.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.RewardsTaskInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import app.presenter.MakeMoneyHomePresenter;

/**
 * 回归奖励：面额、名称、条件；达成后可领取
 */
public class UserReturnTaskRewardsListAdapter extends BaseRecyclerAdapter<RewardsTaskInfo, WelfareRowHolder> {

    public final MakeMoneyHomePresenter presenter;

    public UserReturnTaskRewardsListAdapter(MakeMoneyHomePresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WelfareRowHolder holder = WelfareRowHolder.create(parent);
        // Hidden once per holder; binding never calls setIcon, so the icon stays hidden when rows
        // are recycled.
        holder.ivIcon.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final RewardsTaskInfo reward = getItem(position);
        // A value of 5 shows as "¥5".
        WelfareRowHolder.setText(holder.tvRank, "¥" + reward.getValue());
        holder.tvTitle.setText(reward.getTitle());
        WelfareRowHolder.setText(holder.tvDesc, reward.getDesc());
        WelfareRowHolder.setText(holder.tvExtra, null);
        // Status 2 reads as already claimed, and any value other than 1 or 2 shows a disabled
        // "未达成". The null listeners clear a claim listener that a recycled row may still hold.
        switch (reward.getStatus()) {
            case 1:
                holder.setAction("领取", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.claimCoupon(reward.getType());
                        }
                    }
                });
                break;
            case 2:
                holder.setAction("已领取", false, null);
                break;
            default:
                holder.setAction("未达成", false, null);
                break;
        }
    }
}
