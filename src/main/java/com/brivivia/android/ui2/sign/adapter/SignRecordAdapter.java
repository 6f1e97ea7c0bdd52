/*
 * Lists sign-in records as welfare rows with no icon. The title is the record title, the
 * description is the time and the extra line is the reward. No action is shown.
 */
package com.brivivia.android.ui2.sign.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import model.SignRecordItem;

/**
 * 签到记录：获得的奖励、签到时间
 */
public class SignRecordAdapter extends BaseRecyclerAdapter<SignRecordItem, WelfareRowHolder> {

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WelfareRowHolder holder = WelfareRowHolder.create(parent);
        // Hidden once when the holder is created, so recycled holders of this adapter stay
        // iconless without rebinding.
        holder.ivIcon.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SignRecordItem item = getItem(position);
        holder.tvTitle.setText(item.getTitle());
        WelfareRowHolder.setText(holder.tvDesc, item.getTime());
        WelfareRowHolder.setText(holder.tvExtra, item.getReward());
        // Passes no label and false, the same call this code uses wherever a row has no action.
        holder.setAction(null, false, null);
    }
}
