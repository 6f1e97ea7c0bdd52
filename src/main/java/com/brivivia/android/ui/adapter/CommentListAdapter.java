/*
 * RecyclerView adapter over CommentInfo items, all bound from one row layout. The type given at
 * construction decides, for the whole adapter rather than per row, whether floors show and whether
 * content is capped at three lines. setCommentInfo turns the adapter into a one-item list.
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
import com.brivivia.sdk.common.user.UserInfo;
import com.bumptech.glide.Glide;

import java.util.Collections;

/**
 * 点评列表：头像、昵称、内容和点赞数。点评详情的回复另显示楼层，游戏详情页里的点评内容最多显示三行。
 */
public class CommentListAdapter extends BaseRecyclerAdapter<CommentInfo, CommentListAdapter.CommentViewHolder> {

    // 点评详情顶部的主点评
    public static final int TYPE_APP_COMMENT = 1;
    // 点评详情里的回复
    public static final int TYPE_COMMENT_DETAIL = 2;
    // 游戏详情页里的点评
    public static final int STYLE_GAME_DETAIL = 3;

    /**
     * Compared with the constants above; TYPE_APP_COMMENT gets the default look, with no floor and
     * no line cap.
     */
    public final int type;
    // 所属游戏的 id，回复列表时为所回复点评的 id
    public final String id;

    public CommentListAdapter(int type, String id) {
        this.type = type;
        this.id = id;
    }

    /**
     * 只显示这一条点评
     */
    public void setCommentInfo(CommentInfo commentInfo) {
        // A null comment passes null to setData instead of a one-item list.
        setData(commentInfo == null ? null : Collections.singletonList(commentInfo));
    }

    /**
     * Rebinds every row, for example after a comment's fields have changed in place.
     */
    public void notifyContentChanged() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CommentInfo info = getItem(position);
        if (info == null) {
            // A position with no item keeps whatever was last bound to the row.
            return;
        }
        UserInfo user = info.getUserInfo();
        // A null user or head URL loads null, so Glide shows the default head drawable.
        Glide.with(holder.itemView.getContext())
                .load(user == null ? null : user.getUserHeadUrl())
                .placeholder(R.drawable.app_ic_head_default)
                .into(holder.ivAvatar);
        holder.tvNickname.setText(user == null ? "" : user.getNickName());
        holder.tvContent.setText(info.getContent());
        // Game detail rows are capped at 3 lines; other types use Integer.MAX_VALUE, which means
        // no cap.
        holder.tvContent.setMaxLines(type == STYLE_GAME_DETAIL ? 3 : Integer.MAX_VALUE);
        holder.tvPraiseNum.setText(String.valueOf(info.getPraiseNum()));
        if (type == TYPE_COMMENT_DETAIL) {
            // For example, floor 5 shows '5楼'.
            holder.tvFloor.setText(info.getFloorNum() + "楼");
            holder.tvFloor.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so rows that are not replies reserve no space for the
            // floor.
            holder.tvFloor.setVisibility(View.GONE);
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvNickname;
        final TextView tvFloor;
        final TextView tvContent;
        final TextView tvPraiseNum;

        CommentViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvFloor = itemView.findViewById(R.id.tv_floor);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
        }
    }
}
