/*
 * Binds each comment interaction message into an inflated row: the other user's avatar and
 * nickname, the time, the message and the replied-to original. Binding reads the item from the
 * base adapter's data by position and returns early for a null item, which leaves the recycled row
 * as it was. Because holders are recycled, every field is set again on each bind, including
 * whether the original-content line is visible.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.CommentMsgInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.user.UserInfo;
import com.bumptech.glide.Glide;

/**
 * 评价互动消息：对方头像、昵称、时间、消息内容和被回复的原内容（没有时隐藏）
 */
public class CommentMsgListAdapter extends BaseRecyclerAdapter<CommentMsgInfo, CommentMsgListAdapter.MsgViewHolder> {

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_comment_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CommentMsgInfo info = getItem(position);
        if (info == null) {
            return;
        }
        // A missing user gives a null image model, so Glide shows the default head placeholder in
        // place of the previous row's avatar, and the nickname is set to empty.
        UserInfo user = info.getUserInfo();
        Glide.with(holder.itemView.getContext())
                .load(user == null ? null : user.getUserHeadUrl())
                .placeholder(R.drawable.app_ic_head_default)
                .into(holder.ivAvatar);
        holder.tvNickname.setText(user == null ? "" : user.getNickName());
        holder.tvTime.setText(info.getTime());
        holder.tvContent.setText(info.getContent());
        holder.tvSrcContent.setText(info.getSrcContent());
        // A null or empty original hides the line and anything else shows it. The visibility is
        // reset on every bind so a recycled row never keeps a stale state.
        holder.tvSrcContent.setVisibility(TextUtils.isEmpty(info.getSrcContent()) ? View.GONE : View.VISIBLE);
    }

    public static class MsgViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvNickname;
        final TextView tvTime;
        final TextView tvContent;
        final TextView tvSrcContent;

        MsgViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvSrcContent = itemView.findViewById(R.id.tv_src_content);
        }
    }
}
