/*
 * Binds each sign-in day to a grid cell, showing its title and reward and tinting the cell when
 * that day is signed. Cells come from WelfareGridHolder, and this adapter only fills in the text
 * and swaps the background.
 */
package com.brivivia.android.ui2.welfare.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.SignInInfo;
import com.brivivia.android.ui.adapter.WelfareGridHolder;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 任务赚金页的签到格子：第几天和奖励，已签到的高亮
 */
public class SignDayListAdapter extends BaseRecyclerAdapter<SignInInfo, WelfareGridHolder> {

    @NonNull
    @Override
    public WelfareGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WelfareGridHolder holder = WelfareGridHolder.create(parent);
        // The grid cell has an image slot that sign-in days do not use, so it is set to null once,
        // when the holder is made.
        holder.setImage(null);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareGridHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SignInInfo day = getItem(position);
        holder.tvTitle.setText(day.getTitle());
        holder.tvDesc.setText(day.getReward());
        // Only a status of exactly 1 counts as signed. Any other value gets the grey background.
        boolean signed = day.getStatus() == 1;
        // A new drawable on each bind keeps recycled cells from sharing one mutable background.
        // The radius of 8 is in pixels, not dp.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8);
        background.setColor(signed ? Color.parseColor("#FFE8D9") : Color.parseColor("#F5F5F5"));
        holder.itemView.setBackground(background);
    }
}
