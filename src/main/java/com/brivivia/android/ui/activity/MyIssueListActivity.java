/*
 * Lists feedback processing results through a generic list loader for IssueResultInfo with request
 * type 16104, showing rows with MyIssueListAdapter. Tapping a row does nothing.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.IssueResultInfo;
import com.brivivia.android.ui.adapter.MyIssueListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import loader.ListLoader;

/**
 * 意见反馈结果列表界面
 *
 */
public class MyIssueListActivity extends BaseListActivity<ListLoader<IssueResultInfo>, IssueResultInfo> {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setTitleText("查询处理结果");
    }

    @Override
    public void onItemClick(int position, IssueResultInfo itemData) {
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<IssueResultInfo, ?> createAdapter() {
        return new MyIssueListAdapter();
    }

    @Override
    public ListLoader<IssueResultInfo> createPresenter() {
        // Uses the same constructor form as the other list screens; only the entity class and
        // request type differ.
        return new ListLoader<>(this, IssueResultInfo.class, 16104, false);
    }
}
