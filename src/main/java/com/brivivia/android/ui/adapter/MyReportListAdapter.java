/*
 * Shows the user's reports in the record row that MyIssueListAdapter also uses. Game name, time,
 * status and reply fill the fields, and the content line is built from platform and discount. A
 * null item returns early, and the reply is hidden when it is empty.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ReportInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 我的举报：游戏名、时间、平台与折扣、处理状态和回复（没有回复时隐藏）
 */
public class MyReportListAdapter extends BaseRecyclerAdapter<ReportInfo, MyIssueListAdapter.RecordViewHolder> {

    @NonNull
    @Override
    public MyIssueListAdapter.RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyIssueListAdapter.RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_my_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyIssueListAdapter.RecordViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ReportInfo info = getItem(position);
        if (info == null) {
            return;
        }
        holder.tvTitle.setText(info.getName());
        holder.tvTime.setText(info.getTime());
        // E.g. platform "Android" with discount 5 gives "Android  5折", with two spaces between.
        holder.tvContent.setText(info.getPlatform() + "  " + info.getDiscount() + "折");
        holder.tvStatus.setText(info.getStatus());
        holder.tvReply.setText(info.getReply());
        // GONE drops the reply's space; VISIBLE must be set again for rows with a reply, since
        // holders are recycled.
        holder.tvReply.setVisibility(TextUtils.isEmpty(info.getReply()) ? View.GONE : View.VISIBLE);
    }
}
