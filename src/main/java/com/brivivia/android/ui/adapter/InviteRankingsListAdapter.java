/*
 * Binds each invite-ranking entry into the shared welfare row: rank, avatar, nickname, invite
 * count and coins earned. The row's action slot is filled with no text and no listener.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.InviteRankInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 邀请排行榜：名次、头像、昵称、获得的平台币和邀请人数
 */
public class InviteRankingsListAdapter extends BaseRecyclerAdapter<InviteRankInfo, WelfareRowHolder> {

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        InviteRankInfo info = getItem(position);
        // A rank of zero or less falls back to the one-based list position, so the third row with
        // rank 0 shows "3".
        WelfareRowHolder.setText(holder.tvRank, String.valueOf(info.getRank() > 0 ? info.getRank() : position + 1));
        holder.setIcon(info.getAvatar());
        holder.tvTitle.setText(info.getNickname());
        WelfareRowHolder.setText(holder.tvDesc, "邀请" + info.getCount() + "人");
        WelfareRowHolder.setText(holder.tvExtra, "获得" + info.getCoin());
        // setAction gets null text, false and no listener, because ranking rows have nothing to
        // act on.
        holder.setAction(null, false, null);
    }
}
