/*
 * Shows the new-game ranking loaded by a ListLoader with command 10241, displayed with
 * GameItemAdapter, and opens a game's detail on click. The page name and source from newInstance
 * go into the arguments, and getPageSource supplies the source to both the adapter and the detail
 * screen.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.ui.adapter.GameItemAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.AppInfo;

import app.action.AppNavigator;
import loader.ListLoader;

/**
 * 新游排行榜：近一周上线的新游，按热度排列。
 */
public class NewGameOneWeekListFragment extends BaseListFragment<ListLoader<AppInfo>, AppInfo> {

    public static final int CMD_LIST = 10241;

    public static NewGameOneWeekListFragment newInstance(String pageName, String pageSource) {
        NewGameOneWeekListFragment fragment = new NewGameOneWeekListFragment();
        Bundle bundle = fragment.buildPageArguments(pageName, pageSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ListLoader<AppInfo> createPresenter() {
        return new ListLoader<>(this, AppInfo.class, CMD_LIST, false);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        GameItemAdapter adapter = new GameItemAdapter();
        // The adapter receives the page source when it is created, so newInstance must already
        // have put it in the arguments.
        adapter.setPageSource(getPageSource());
        return adapter;
    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        if (item != null) {
            AppNavigator.openGameDetailWithSource(item.getAppId(), item.getAppName(), getPageSource());
        }
    }
}
