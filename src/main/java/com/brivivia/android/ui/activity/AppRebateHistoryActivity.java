/*
 * Lists the user's rebate applications, loaded by a ListLoader under CMD_REBATE_RECORD_LIST and
 * shown with RebateRecordAdapter. Tapping a row opens the detail screen for that record through
 * AppNavigator.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.ui.adapter.RebateRecordAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.RebateRecordInfo;

import app.action.AppNavigator;
import loader.ListLoader;

/**
 * 返利申请记录：用户提交过的返利申请，点开看详情
 */
public class AppRebateHistoryActivity extends BaseListActivity<ListLoader<RebateRecordInfo>, RebateRecordInfo> {

    /**
     * Command value handed to ListLoader in createPresenter to pick which list is requested.
     */
    public static final int CMD_REBATE_RECORD_LIST = 92144;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("返利记录");
    }

    @Override
    public void onItemClick(int position, RebateRecordInfo itemData) {
        // Passes the whole record item, which the detail screen binds from its intent data.
        AppNavigator.openRebateApplyDetail(itemData);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<RebateRecordInfo, ?> createAdapter() {
        return new RebateRecordAdapter();
    }

    @Override
    public ListLoader<RebateRecordInfo> createPresenter() {
        return new ListLoader<>(this, RebateRecordInfo.class, CMD_REBATE_RECORD_LIST, false);
    }
}
