/*
 * Fills the category grid by turning each WelfareCenterItem into one WelfareGridHolder cell with
 * its image, title and description. Unlike SignDayListAdapter, it leaves the cell background
 * alone.
 */
package com.brivivia.android.ui2.welfare.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.ui.adapter.WelfareGridHolder;
import com.brivivia.android.ui2.welfare.model.WelfareCenterItem;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 福利中心分类入口，两列网格：图片、标题、说明；点一格跳转
 */
public class WelfareCenterSiftAdapter extends BaseRecyclerAdapter<WelfareCenterItem, WelfareGridHolder> {

    @NonNull
    @Override
    public WelfareGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareGridHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareGridHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WelfareCenterItem item = getItem(position);
        // The image slot gets the item's image url here, where the sign-in grid passes null.
        holder.setImage(item.getImageUrl());
        holder.tvTitle.setText(item.getTitle());
        holder.tvDesc.setText(item.getDesc());
    }
}
