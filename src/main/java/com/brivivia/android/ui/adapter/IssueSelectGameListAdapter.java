/*
 * Lists the options of one feedback select item and marks the option whose id equals
 * selectedValue. The value comes from the constructor or from setSelectedValue. setSelectedValue
 * does not notify the adapter, so the caller refreshes the list after changing it.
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
import com.brivivia.android.common.entity.IssueSelectInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 问题反馈的选项列表（如选择游戏），已选中的一项打勾
 */
public class IssueSelectGameListAdapter extends BaseRecyclerAdapter<IssueSelectInfo, IssueSelectGameListAdapter.SelectViewHolder> {

    /**
     * Id of the chosen option; null or empty means no row is checked.
     */
    public String selectedValue;

    public IssueSelectGameListAdapter(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_issue_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        IssueSelectInfo info = getItem(position);
        // A null item shows an empty name and no check.
        holder.tvName.setText(info == null ? "" : info.getName());
        // Only an exact, non-empty id matches, e.g. selectedValue "12" checks only the option
        // whose id is "12"; an empty selectedValue checks nothing, even an option with an empty
        // id.
        boolean selected = info != null && !TextUtils.isEmpty(selectedValue) && TextUtils.equals(selectedValue, info.getId());
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned across rows.
        holder.ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView ivCheck;

        SelectViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
