/*
 * Shows activity entries as an image, a title and a time string. Binding returns early for a null
 * item, which leaves the recycled view's previous content in place.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.MockGameActivityInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 审核模式的活动列表：活动图片、标题和时间
 */
public class Mock3ListAdapter extends BaseRecyclerAdapter<MockGameActivityInfo, Mock3ListAdapter.ActivityViewHolder> {

    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_mock_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MockGameActivityInfo info = getItem(position);
        if (info == null) {
            return;
        }
        // Title and time are shown as given; no formatting is applied here.
        holder.tvTitle.setText(info.getTitle());
        holder.tvTime.setText(info.getTime());
        // Glide is bound to the item view, so the request follows the lifecycle of the view's
        // host. DATA keeps the original download on disk rather than resized copies.
        Glide.with(holder.itemView).load(info.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.ivImage);
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvTitle;
        final TextView tvTime;

        ActivityViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
