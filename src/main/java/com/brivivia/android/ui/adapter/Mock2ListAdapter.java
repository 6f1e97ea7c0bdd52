/*
 * Shows banner entries as an image and a name in a simple vertical list. Binding returns early for
 * a null item, which leaves whatever the recycled view showed before.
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
import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 审核模式的 banner 列表：图片和名称
 */
public class Mock2ListAdapter extends BaseRecyclerAdapter<BannerInfo, Mock2ListAdapter.BannerViewHolder> {

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_mock_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BannerInfo info = getItem(position);
        if (info == null) {
            return;
        }
        holder.tvTitle.setText(info.getName());
        // Glide is bound to the item view, so loads follow the lifecycle of the view's host. DATA
        // caches only the downloaded source on disk, not resized results.
        Glide.with(holder.itemView).load(info.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.ivImage);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvTitle;

        BannerViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
