/*
 * Lists question-and-answer items, each with the asker's avatar and nickname, the question text
 * and the answer count. The user row is bound by the static bindUserInfo through UserInfoHoler.
 * UserInfoHoler wraps any view holding the two user ids, so code outside this list can use the
 * same binding. Each QaViewHolder builds its UserInfoHoler from the layout_user_info sub-view.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;
import com.bumptech.glide.Glide;

/**
 * 我的问答：type 1 我的提问、2 我回答过的问题；每项显示提问者、问题内容和回答数。
 * 用户行（头像、昵称）的绑定也供问答详情页头部使用。
 */
public class MyQaListAdapter extends BaseRecyclerAdapter<QaInfo, MyQaListAdapter.QaViewHolder> {

    /**
     * Set once at construction; this adapter's binding does not change with it.
     */
    public final int type;

    public MyQaListAdapter(int type) {
        this.type = type;
    }

    /**
     * 用户行：头像与昵称
     */
    public static void bindUserInfo(UserInfo userInfo, UserInfoHoler holder) {
        // A null user gives Glide a null model, so the default head image shows; the nickname is
        // cleared in that case too.
        Glide.with(holder.ivUserHead.getContext())
                .load(userInfo == null ? null : userInfo.getUserHeadUrl())
                .placeholder(R.drawable.app_ic_head_default)
                .into(holder.ivUserHead);
        // The empty string overwrites any name left from a recycled row.
        holder.tvUsername.setText(userInfo == null ? "" : userInfo.getNickName());
    }

    @NonNull
    @Override
    public QaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QaViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        QaInfo info = getItem(position);
        if (info == null) {
            return;
        }
        bindUserInfo(info.getUserInfo(), holder.userInfoHoler);
        holder.tvContent.setText(info.getContent());
        // The count is prefixed to the suffix, e.g. 3 gives "3个回答".
        holder.tvInfo.setText(info.getAnswerCount() + "个回答");
    }

    /**
     * 用户行的视图：view 内含 iv_user_head 与 tv_username
     */
    public static class UserInfoHoler {
        public final RoundedImageView ivUserHead;
        public final TextView tvUsername;

        /**
         * Not a RecyclerView holder: it only looks up the two views inside the given view.
         */
        public UserInfoHoler(View view) {
            ivUserHead = view.findViewById(R.id.iv_user_head);
            tvUsername = view.findViewById(R.id.tv_username);
        }
    }

    public static class QaViewHolder extends RecyclerView.ViewHolder {
        final UserInfoHoler userInfoHoler;
        final TextView tvContent;
        final TextView tvInfo;

        QaViewHolder(View itemView) {
            super(itemView);
            // The user row lives in its own sub-layout, so lookups are scoped to layout_user_info.
            userInfoHoler = new UserInfoHoler(itemView.findViewById(R.id.layout_user_info));
            tvContent = itemView.findViewById(R.id.tv_content);
            tvInfo = itemView.findViewById(R.id.tv_info);
        }
    }
}
