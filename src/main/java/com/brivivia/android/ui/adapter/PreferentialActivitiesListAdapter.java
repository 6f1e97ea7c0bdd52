/*
 * Lists promotional activities by name with a "查看" button per row. Tapping the button hands that
 * activity's jump info to AppNavigator. A null item shows an empty name and its button does
 * nothing.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import app.action.AppNavigator;

/**
 * 优惠活动列表：活动名称和“查看”按钮，按钮按活动的跳转信息打开页面
 */
public class PreferentialActivitiesListAdapter extends BaseRecyclerAdapter<BannerInfo, PreferentialActivitiesListAdapter.ActivityViewHolder> {

    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_preferential_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final BannerInfo info = getItem(position);
        holder.tvName.setText(info == null ? "" : info.getName());
        // Only the button is clickable, not the whole row. The listener is rebound each time so it
        // always refers to the current item.
        holder.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check keeps a tap on a row with a null item from doing anything.
                if (info != null) {
                    AppNavigator.handleJump(info.getJumpInfo());
                }
            }
        });
    }

    /**
     * Both fields are package-private. Only code in this package reads them directly.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvGo;

        ActivityViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvGo = itemView.findViewById(R.id.tv_go);
        }
    }
}
