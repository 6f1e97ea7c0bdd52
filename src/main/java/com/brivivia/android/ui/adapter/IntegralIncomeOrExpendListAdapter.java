/*
 * Binds points income and expense records into a shared welfare row, filling the title, time and
 * amount for each item.
 */
package com.brivivia.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.IntegralInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 积分收支明细：说明、时间、变动数额
 */
public class IntegralIncomeOrExpendListAdapter extends BaseRecyclerAdapter<IntegralInfo, WelfareRowHolder> {

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WelfareRowHolder holder = WelfareRowHolder.create(parent);
        // Rows here never show an icon, so it is hidden once at creation rather than on each bind.
        holder.ivIcon.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        IntegralInfo info = getItem(position);
        holder.tvTitle.setText(info.getTitle());
        WelfareRowHolder.setText(holder.tvDesc, info.getTime());
        WelfareRowHolder.setText(holder.tvExtra, info.getAmount());
        // Every row passes empty arguments to the action setter, as this list has no per-row
        // action.
        holder.setAction(null, false, null);
    }
}
