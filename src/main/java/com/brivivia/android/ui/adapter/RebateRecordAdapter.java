/*
 * Fills the shared record row from MyIssueListAdapter with rebate applications. The public static
 * bind sets every field, including the reply. The list bind calls it and then hides the reply, so
 * replies never appear in this list.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.RebateRecordInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 返利申请记录：游戏、角色、充值金额、申请时间和处理状态（回复在详情页显示）
 */
public class RebateRecordAdapter extends BaseRecyclerAdapter<RebateRecordInfo, MyIssueListAdapter.RecordViewHolder> {

    @NonNull
    @Override
    public MyIssueListAdapter.RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyIssueListAdapter.RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_my_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyIssueListAdapter.RecordViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        bind(holder, getItem(position));
        // Must run after bind, because bind makes the reply visible whenever it is non-empty.
        holder.tvReply.setVisibility(View.GONE);
    }

    /**
     * 显示一条记录的各项，回复为空时隐藏
     */
    public static void bind(MyIssueListAdapter.RecordViewHolder holder, RebateRecordInfo info) {
        holder.tvTitle.setText(info.getGameName());
        // The time is in seconds. Multiplying by 1000L does the math in long milliseconds. For
        // example, 1700000000 becomes a date formatted as "yyyy-MM-dd HH:mm" with the China
        // locale.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(info.getTime() * 1000L)));
        holder.tvContent.setText("角色：" + (info.getRoleInfo() == null ? "" : info.getRoleInfo().getName()) + "　充值金额：" + info.getMoney() + "元");
        holder.tvStatus.setText(info.getStatusDesc());
        holder.tvReply.setText(info.getReply());
        holder.tvReply.setVisibility(TextUtils.isEmpty(info.getReply()) ? View.GONE : View.VISIBLE);
    }
}
