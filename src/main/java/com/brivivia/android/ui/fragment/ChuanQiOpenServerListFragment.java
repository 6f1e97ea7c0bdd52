/*
 * Lists game servers of one server type and reports time values back to the hosting activity. The
 * type is read from the arguments and passed to LoginRefreshAppList when the presenter is created;
 * the presenter is also kept in serverListPresenter for later reads. The first refresh waits until
 * the page is visible, and hasLoaded stops later visibility changes from reloading. After each
 * load or refresh, the presenter's end time goes to a ChuanQiOpenServerActivity host; after a
 * refresh of type 0, its start time goes there too.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.ChuanQiOpenServerActivity;
import com.brivivia.android.ui.adapter.ChuanQiGameServerListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.AppInfo;

import app.action.AppNavigator;

import app.presenter.LoginRefreshAppList;

import helper.BaseListHelper;

import paging.PageData;

/**
 * 传奇开服列表
 */
public class ChuanQiOpenServerListFragment extends BaseListFragment<LoginRefreshAppList, AppInfo> {

    private static final String KEY_SERVER_TYPE = "key_server_type";

    /**
     * Filled by readArguments and 0 until then.
     */
    public int serverType = 0;

    public LoginRefreshAppList serverListPresenter;
    public boolean hasLoaded = false;

    public static ChuanQiOpenServerListFragment newInstance(int serverType, String pageName, String pageDesc) {
        ChuanQiOpenServerListFragment fragment = new ChuanQiOpenServerListFragment();
        Bundle bundle = fragment.buildPageArguments(pageName, pageDesc);
        bundle.putInt(KEY_SERVER_TYPE, serverType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        // Requires arguments, which newInstance always sets; a missing key gives 0.
        this.serverType = getArguments().getInt(KEY_SERVER_TYPE);
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            contentView.setBackgroundColor(getActivity().getResources().getColor(R.color.app_chuanqi_bg));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loading waits until the page is first shown. listCallback may still be null if the
            // view is not set up yet.
            if (listCallback != null && !hasLoaded) {
                // hasLoaded is set by the data callbacks and never cleared, so once any result has
                // arrived, showing the page again does not refresh it.
                listCallback.refresh();
            }
        }
    }

    @Override
    public void onDataLoaded(PageData<AppInfo> data, boolean more) {
        super.onDataLoaded(data, more);
        // Reports only the end time; the start time is reported after a refresh only.
        hasLoaded = true;
        reportServerList();
    }

    @Override
    public void onDataRefreshed(PageData<AppInfo> data, boolean hasMore) {
        super.onDataRefreshed(data, hasMore);
        hasLoaded = true;
        reportServerList();
        reportSelectedServer();
    }

    @Override
    public LoginRefreshAppList createPresenter() {
        // Keeps a typed reference for the report methods. It is built with the current serverType,
        // so that value comes from the arguments only if readArguments ran first.
        return serverListPresenter = new LoginRefreshAppList(this, serverType, 1);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new ChuanQiGameServerListAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        // Plain helper with a transparent background; the color is skipped when the fragment is
        // detached.
        BaseListHelper<AppInfo> holder = new BaseListHelper<>(recyclerView, listCallback);
        if (getActivity() != null) {
            holder.setBackgroundColor(getResources().getColor(R.color.ppx_view_transparent));
        }
        // Passes the visibility hint at creation time to the helper.
        holder.setVisibleToUser(getUserVisibleHint());
        return holder;
    }

    @Override
    public void onItemClick(int index, AppInfo data) {
        AppNavigator.openGameDetailWithSource(data.getAppId(), data.getAppName(), getPageSource());
    }

    public final void reportServerList() {
        FragmentActivity activity = getActivity();
        // Only a ChuanQiOpenServerActivity host receives the end time; any other host gets
        // nothing.
        if (activity instanceof ChuanQiOpenServerActivity) {
            ((ChuanQiOpenServerActivity) activity).setEndTime(serverListPresenter.getEndTime());
        }
    }

    public final void reportSelectedServer() {
        // The start time is read before the type check, but only server type 0 passes it to the
        // host.
        String selectedTime = serverListPresenter.getStartTime();
        if (serverType != 0) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof ChuanQiOpenServerActivity) {
            ((ChuanQiOpenServerActivity) activity).setStartTime(selectedTime);
        }
    }
}
