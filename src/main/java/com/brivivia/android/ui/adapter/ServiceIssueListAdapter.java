/*
 * Shows the titles of the issues in one help-center category, one text row each.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.IssueInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 客服中心某类问题下的条目，显示标题
 */
public class ServiceIssueListAdapter extends BaseRecyclerAdapter<IssueInfo, ServiceIssueListAdapter.IssueViewHolder> {

    @NonNull
    @Override
    public IssueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same single-text layout as the strategy list.
        return new IssueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_community_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IssueViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        IssueInfo info = getItem(position);
        // A null item gets an empty title rather than keeping a recycled row's text.
        holder.tvTitle.setText(info == null ? "" : info.getTitle());
    }

    /**
     * Its field is package-private and is read only by code in this package.
     */
    public static class IssueViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        IssueViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
