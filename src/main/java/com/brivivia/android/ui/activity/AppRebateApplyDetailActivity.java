/*
 * Shows one rebate application on its own screen. It reuses the record list's row view holder and
 * the same bind routine as the history list, filled from the parcelable passed as "KEY_DATA".
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.MyIssueListAdapter;
import com.brivivia.android.ui.adapter.RebateRecordAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 返利申请详情：记录的游戏、角色、充值金额、申请时间、处理状态和回复
 */
public class AppRebateApplyDetailActivity extends BaseTitleActivity<Object> {

    @Override
    public View createContentView() {
        MyIssueListAdapter.RecordViewHolder holder = new MyIssueListAdapter.RecordViewHolder(View.inflate(this, R.layout.app_item_my_record, null));
        // There is no null check here, so a launch without "KEY_DATA" hands null to bind.
        RebateRecordAdapter.bind(holder, getIntent().getParcelableExtra("KEY_DATA"));
        return holder.itemView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("返利申请详情");
    }
}
