/*
 * Binds head-frame or title items into a grid. The flag given at construction picks one of two
 * generated layouts, and both are read into the same ViewHolder fields so binding code is shared.
 * Each row loads its image with Glide, using the default medal drawable while loading and on
 * error. Each row also shows a "使用" button that passes the row's item to SyritiaApi.use. An item
 * in use shows "使用中" with the button disabled. markInUse moves that state locally to the item
 * whose id matches and redraws the whole list.
 */
package com.brivivia.android.ui2.syritia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppItemSyritiaHeadFrameBinding;
import com.brivivia.android.databinding.AppItemSyritiaUserTitleBinding;
import com.brivivia.android.ui2.syritia.bean.SyritiaItemInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;

import api.SyritiaApi;

/**
 * 头像框或称号列表：图片、名称和“使用”按钮，正在使用的一项按钮显示“使用中”
 */
public class SyritiaItemAdapter extends BaseRecyclerAdapter<SyritiaItemInfo, SyritiaItemAdapter.ViewHolder> {

    /**
     * Fixed for the adapter's lifetime, so every holder uses the same layout and no view types are
     * needed.
     */
    public final boolean headFrame;

    /**
     * @param headFrame true 为头像框列表，false 为称号列表
     */
    public SyritiaItemAdapter(boolean headFrame) {
        this.headFrame = headFrame;
    }

    /**
     * 把 selected 标为使用中，其余取消
     */
    public void markInUse(SyritiaItemInfo selected) {
        // With ids "a", "b" and "c" and selected id "b", only "b" ends in use. Items with a null
        // id are never marked, and if selected has a null id, no item ends in use.
        for (SyritiaItemInfo info : dataList) {
            info.setInUse(info.getId() != null && info.getId().equals(selected.getId()));
        }
        // Refreshes every row, because both the old in-use row and the new one change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (headFrame) {
            AppItemSyritiaHeadFrameBinding binding = AppItemSyritiaHeadFrameBinding.inflate(inflater, parent, false);
            return new ViewHolder(binding.getRoot(), binding.ivIcon, binding.tvName, binding.btnUse);
        }
        AppItemSyritiaUserTitleBinding binding = AppItemSyritiaUserTitleBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding.getRoot(), binding.ivIcon, binding.tvName, binding.btnUse);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final SyritiaItemInfo info = getItem(position);
        // Glide shows the placeholder while loading and the same drawable if the load fails.
        Glide.with(holder.ivIcon).load(info.getIcon()).placeholder(R.drawable.app_img_default_medal).error(R.drawable.app_img_default_medal).into(holder.ivIcon);
        holder.tvName.setText(info.getName());
        holder.btnUse.setText(info.isInUse() ? "使用中" : "使用");
        // Disabled so the item already in use cannot be sent again.
        holder.btnUse.setEnabled(!info.isInUse());
        // The listener is replaced on every bind, so a recycled holder sends the item it now
        // shows, not an earlier one.
        holder.btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyritiaApi.use(info);
            }
        });
    }

    /**
     * Holds the three views that both layouts provide, so binding does not need to know which
     * layout was inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvName;
        public final Button btnUse;

        public ViewHolder(View itemView, ImageView ivIcon, TextView tvName, Button btnUse) {
            super(itemView);
            this.ivIcon = ivIcon;
            this.tvName = tvName;
            this.btnUse = btnUse;
        }
    }
}
