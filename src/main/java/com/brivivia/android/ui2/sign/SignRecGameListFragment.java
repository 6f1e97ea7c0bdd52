/*
 * Shows recommended games as a vertical list inside SignCenterActivity and opens a game's detail
 * page when an item is tapped. refreshData asks the presenter to load the games. The presenter
 * answers through showListData or showMoreData, which replace the adapter contents and show or
 * hide the activity's recommendation section depending on whether any games arrived. The host must
 * be a SignCenterActivity, because both callbacks cast getActivity() to it.
 */
package com.brivivia.android.ui2.sign;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.ui2.sign.adapter.SignRecGameListAdapter;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;

import presenter.SignRecGameListPresenter;

import paging.PageData;

import app.action.AppNavigator;

import app.device.ActivityUtils;

public class SignRecGameListFragment extends BaseMvpFragment<SignRecGameListPresenter> implements SignRecGameListPresenter.SignRecGameListView, BaseRecyclerAdapter.OnItemClickListener<AppInfo> {
    /**
     * Filled by ButterKnife from the layout's recycler_view id.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public ProgressDialog progressDialog;
    public SignRecGameListAdapter adapter;

    /**
     * The title and pageSource go to buildPageArguments. onItemClick later passes getPageSource()
     * along when it opens game details.
     */
    public static SignRecGameListFragment newInstance(String title, String pageSource) {
        SignRecGameListFragment fragment = new SignRecGameListFragment();
        fragment.buildPageArguments(title, pageSource);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_sign_center_game_list;
    }

    @Override
    public SignRecGameListPresenter createPresenter() {
        return new SignRecGameListPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setBackgroundResource(R.color.ppx_view_bg);
        this.progressDialog = new ProgressDialog(getContext());
        this.progressDialog.setCancelable(false);
        // Nested scrolling is off and focus is disabled, so the list does not scroll on its own or
        // take focus inside the page.
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setNestedScrollingEnabled(false);
        this.mRecyclerView.setFocusable(false);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new SignRecGameListAdapter();
        // The fragment itself receives item clicks through onItemClick.
        this.adapter.setOnItemClickListener(this);
        this.mRecyclerView.setAdapter(this.adapter);
    }


    /**
     * Does nothing while no presenter is set.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.loadRecGames();
        }
    }

    @Override
    public void showListData(PageData<AppInfo> data, boolean hasMoreData) {
        // Returns before touching the adapter or casting the activity if the activity is no longer
        // alive.
        if (!ActivityUtils.isAlive(getActivity())) {
            return;
        }
        // Null data, a null list and an empty list all hide the whole recommendation section in
        // the host activity.
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            //设置父Fragment隐藏
            ((SignCenterActivity) getActivity()).setRecGameVisible(false);
        } else {
            // The adapter is cleared before the new list is added, so the shown games are replaced
            // rather than appended.
            this.adapter.clear();
            this.adapter.addAll(data.getList());
            this.adapter.notifyDataSetChanged();
            //设置父Fragment显示
            ((SignCenterActivity) getActivity()).setRecGameVisible(true);
        }
    }

    @Override
    public void showMoreData(PageData<AppInfo> data, boolean hasMoreData) {
        // Same alive check as showListData.
        if (!ActivityUtils.isAlive(getActivity())) {
            return;
        }
        // Treats empty or null data like showListData does, by hiding the section.
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            //设置父Fragment隐藏
            ((SignCenterActivity) getActivity()).setRecGameVisible(false);
        } else {
            // Also clears before adding, so the adapter ends up holding only this page's games.
            this.adapter.clear();
            this.adapter.addAll(data.getList());
            this.adapter.notifyDataSetChanged();
            //设置父Fragment显示
            ((SignCenterActivity) getActivity()).setRecGameVisible(true);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int code) {

    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        // Null items are ignored. Otherwise the app id, app name and page source go to the detail
        // screen.
        if (item == null) {
            return;
        }
        AppNavigator.openGameDetailWithSource(item.getAppId(), item.getAppName(), getPageSource());
    }
}
