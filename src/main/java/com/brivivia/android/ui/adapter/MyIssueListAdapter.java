/*
 * Binds feedback records into a shared record row: title, time, content, status and an optional
 * reply. RecordViewHolder is public with a public constructor, so MyReportListAdapter builds the
 * same holder from the same layout. A null item returns early, leaving the recycled view as it
 * was.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.IssueResultInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 我的问题反馈：类型、时间、内容、处理状态和回复（没有回复时隐藏）
 */
public class MyIssueListAdapter extends BaseRecyclerAdapter<IssueResultInfo, MyIssueListAdapter.RecordViewHolder> {

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_my_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        IssueResultInfo info = getItem(position);
        if (info == null) {
            return;
        }
        holder.tvTitle.setText(info.getTitle());
        holder.tvTime.setText(info.getTime());
        holder.tvContent.setText(info.getContent());
        holder.tvStatus.setText(info.getStatus());
        holder.tvReply.setText(info.getReply());
        // GONE removes the reply's space entirely, and VISIBLE must be set again for rows with a
        // reply, since holders are recycled.
        holder.tvReply.setVisibility(TextUtils.isEmpty(info.getReply()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared by both record lists; it holds the five text fields found in app_item_my_record.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;
        final TextView tvContent;
        final TextView tvStatus;
        final TextView tvReply;

        /**
         * Public so the report list can create it from its own adapter.
         */
        public RecordViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvReply = itemView.findViewById(R.id.tv_reply);
        }
    }
}
