/*
 * Lists IssueInfo items for the typeId given in the "KEY_TYPE_ID" extra (0 when missing) through
 * the IssueList presenter. A non-empty "KEY_TITLE" extra becomes the screen title, and tapping an
 * item hands its jump info to AppNavigator.handleJump.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.IssueInfo;
import com.brivivia.android.ui.adapter.ServiceIssueListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import app.action.AppNavigator;

import app.presenter.IssueList;

public class ServiceIssueListActivity extends BaseListActivity<IssueList, IssueInfo> implements IssueList.IssueCallback {

    public int typeId;
    public String title;
    @Override
    public void getIntentData() {
        typeId = getIntent().getIntExtra("KEY_TYPE_ID", 0);
        title = getIntent().getStringExtra("KEY_TITLE");
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<IssueInfo, ?> createAdapter() {
        return new ServiceIssueListAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty title leaves the title set by the base activity in place.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }

    @Override
    public IssueList createPresenter() {
        return new IssueList(this, typeId);
    }

    @Override
    public void onItemClick(int position, IssueInfo obj) {
        AppNavigator.handleJump(obj.getJumpInfo());
    }
}
