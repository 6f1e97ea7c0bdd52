/*
 * Shows the user's own comments on games: the game's icon and name from the comment's AppInfo, the
 * comment text, and the praise count. When AppInfo is null, the icon shows the default placeholder
 * and the name is left empty. A null item is skipped, and the recycled view keeps its old content.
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
import com.brivivia.android.common.entity.CommentInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

/**
 * 我的（TA 的）点评：所评游戏的图标和名称、点评内容与点赞数
 */
public class MyCommentListAdapter extends BaseRecyclerAdapter<CommentInfo, MyCommentListAdapter.MyCommentViewHolder> {

    @NonNull
    @Override
    public MyCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_my_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCommentViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CommentInfo info = getItem(position);
        if (info == null) {
            return;
        }
        AppInfo appInfo = info.getAppInfo();
        // A null AppInfo gives Glide a null model, so the default icon placeholder is what
        // appears.
        Glide.with(holder.itemView.getContext())
                .load(appInfo == null ? null : appInfo.getIcon())
                .placeholder(R.drawable.app_img_default_icon)
                .into(holder.ivAppIcon);
        // Null AppInfo clears the name so a recycled row does not keep another game's name.
        holder.tvAppName.setText(appInfo == null ? "" : appInfo.getAppName());
        holder.tvContent.setText(info.getContent());
        // String.valueOf is needed because an int passed to setText would be read as a string
        // resource id.
        holder.tvPraiseNum.setText(String.valueOf(info.getPraiseNum()));
    }

    public static class MyCommentViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAppIcon;
        final TextView tvAppName;
        final TextView tvContent;
        final TextView tvPraiseNum;

        MyCommentViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = itemView.findViewById(R.id.iv_app_icon);
            tvAppName = itemView.findViewById(R.id.tv_app_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
        }
    }
}
