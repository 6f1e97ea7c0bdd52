/*
 * Lists the user's reports through a generic list loader for ReportInfo with request type 10619,
 * showing rows with MyReportListAdapter. Tapping a row does nothing.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.ReportInfo;
import com.brivivia.android.ui.adapter.MyReportListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import loader.ListLoader;

/**
 * 我的举报
 *
 */
public class MyReportActivity extends BaseListActivity<ListLoader<ReportInfo>, ReportInfo> {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Runs after the base onCreate, which sets up the title view being written.
        setTitleText("我的举报");
    }

    @Override
    public void onItemClick(int position, ReportInfo itemData) {
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<ReportInfo, ?> createAdapter() {
        return new MyReportListAdapter();
    }

    @Override
    public ListLoader<ReportInfo> createPresenter() {
        return new ListLoader<>(this, ReportInfo.class, 10619, false);
    }
}
