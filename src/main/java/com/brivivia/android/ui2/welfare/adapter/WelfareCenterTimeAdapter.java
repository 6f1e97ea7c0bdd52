/*
 * Fills the recent-server rows with the game image, name, description and open time. Binding
 * matches WelfareCenterHotAdapter except that the extra text carries getTime.
 */
package com.brivivia.android.ui2.welfare.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.android.ui2.welfare.model.WelfareCenterItem;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 福利中心最近开服：游戏图标、名称、说明和开服时间；点整行跳转
 */
public class WelfareCenterTimeAdapter extends BaseRecyclerAdapter<WelfareCenterItem, WelfareRowHolder> {

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WelfareCenterItem item = getItem(position);
        holder.setIcon(item.getImageUrl());
        holder.tvTitle.setText(item.getTitle());
        WelfareRowHolder.setText(holder.tvDesc, item.getDesc());
        // The open time is shown as the string received, with no parsing.
        WelfareRowHolder.setText(holder.tvExtra, item.getTime());
        // As in the hot list, the row gets no action.
        holder.setAction(null, false, null);
    }
}
