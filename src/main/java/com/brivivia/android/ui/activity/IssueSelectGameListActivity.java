/*
 * Lets the user choose one game from a list passed in the Intent and returns the choice.
 * getIntentData reads the list and the id that is currently selected. The presenter gets that
 * list, and the adapter gets the selected id to highlight it. The helper turns off both refresh
 * and load-more. A tap marks the item, returns it with RESULT_OK and closes the screen.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.IssueSelectInfo;
import com.brivivia.android.ui.adapter.IssueSelectGameListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import java.util.List;

import helper.BaseListHelper;
import app.presenter.IssueSelectPresenter;

public class IssueSelectGameListActivity extends
        BaseListActivity<IssueSelectPresenter, IssueSelectInfo> implements
        IssueSelectPresenter.IssueSelectView {

    public List<IssueSelectInfo> gameList;
    public String selectedValue;

    @Override
    public int getLayoutId() {
        return R.layout.ppx_activity_common_list_no_refresh;
    }

    @Override
    public void getIntentData() {
        // The incoming "KEY_SELECT_VAL" is a string id, while the result under the same key is a
        // whole IssueSelectInfo.
        gameList = getIntent().getParcelableArrayListExtra("KEY_VAL_LIST");
        selectedValue = getIntent().getStringExtra("KEY_SELECT_VAL");
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<IssueSelectInfo, ?> createAdapter() {
        // The adapter highlights the entry matching selectedValue from the Intent.
        return new IssueSelectGameListAdapter(selectedValue);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		setTitleText("选择游戏");
    }

    @Override
    public BaseListHelper createListHelper() {
	return new GameListHelper(this);
    }

    @Override
    public IssueSelectPresenter createPresenter() {
	// The presenter is given the list that came with the Intent.
	return new IssueSelectPresenter(this, gameList);
    }

    @Override
    public void onItemClick(int position, IssueSelectInfo info) {
	// A null item is ignored and the screen stays open.
	if (info != null) {

	    // 更新已选中Item
	    ((IssueSelectGameListAdapter) adapter)
		    .setSelectedValue(info.getId());
	    // 刷新列表
	    adapter.notifyDataSetChanged();

	    Intent intent = new Intent();
	    // The caller reads the chosen IssueSelectInfo as a Parcelable under "KEY_SELECT_VAL".
	    intent.putExtra("KEY_SELECT_VAL", info);
	    setResult(RESULT_OK, intent);
	    finish();
	}

    }

    public static class GameListHelper extends BaseListHelper<IssueSelectInfo> {

	public GameListHelper(IssueSelectGameListActivity listActivity) {
	    super(listActivity.recyclerView, listActivity.listCallback);
	    // The list is fixed, so pull-to-refresh and load-more are both turned off.
	    setRefreshEnabled(false);
	    setLoadMoreEnabled(false);
	}

    }

}
