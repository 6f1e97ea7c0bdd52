/*
 * Shows one day's server-opening list. newInstance packs the page name, source and timeType into
 * the arguments, and readArguments restores timeType. createPresenter then hands it to the list
 * presenter that loads the rows. Tapping a row opens that game's detail page, tagged with this
 * page's source, and reselecting the home tab scrolls to the top and reloads.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.ui.adapter.ChuanQiGameServerListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.AppInfo;

import app.action.AppNavigator;
import app.presenter.LoginRefreshAppList;

/**
 * 开服表的一页：timeType 对应的一天（0 今日、1 明日、2 昨日）开服的游戏
 */
public class OpenServerListFragment extends BaseListFragment<LoginRefreshAppList, AppInfo> {

    private static final String KEY_TIME_TYPE = "key_time_type";

    public int timeType;

    public static OpenServerListFragment newInstance(int timeType, String pageName, String pageSource) {
        OpenServerListFragment fragment = new OpenServerListFragment();
        Bundle bundle = fragment.buildPageArguments(pageName, pageSource);
        bundle.putInt(KEY_TIME_TYPE, timeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so a missing value selects day 0.
            timeType = getArguments().getInt(KEY_TIME_TYPE);
        }
    }

    @Override
    public LoginRefreshAppList createPresenter() {
        // Reads timeType from the field, so if this runs before readArguments the presenter gets
        // 0.
        return new LoginRefreshAppList(this, timeType);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new ChuanQiGameServerListAdapter();
    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        // Null items are ignored instead of opening a detail page.
        if (item != null) {
            AppNavigator.openGameDetailWithSource(item.getAppId(), item.getAppName(), getPageSource());
        }
    }

    /**
     * 首页底栏再次点中本页：回到顶部并刷新
     */
    public void onTabReselected() {
        // The list view may not exist yet, and refresh still runs in that case.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        refresh();
    }
}
