/*
 * RecyclerView adapter that loads each UserInfo's head image with Glide into a round avatar in its
 * row item.
 */
package com.brivivia.android.ui2.gamedetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.user.UserInfo;
import com.bumptech.glide.Glide;

/**
 * 在玩达人的头像横排，头像相互叠压（间距由列表的 ItemDecoration 给出）
 */
public class OnlineCelebrityAdapter extends BaseRecyclerAdapter<UserInfo, OnlineCelebrityAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_online_celebrity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UserInfo userInfo = getItem(position);
        // A null user loads a null model, which leaves the default head placeholder;
        // Glide.with(view) ties the request to that view, and into replaces any request left on a
        // recycled ImageView.
        Glide.with(holder.ivAvatar).load(userInfo == null ? null : userInfo.getUserHeadUrl())
                .placeholder(R.drawable.app_ic_head_default).circleCrop().into(holder.ivAvatar);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivAvatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
