/*
 * Shows the home page's newest-games list, loaded page by page through a ListLoader with the
 * new-app command, and opens a game's detail on click. getRecyclerView and refreshData expose the
 * list and its reload to the page that contains this fragment.
 */
package com.brivivia.android.ui.fragment;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui2.home.adapter.HomeGameListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.AppInfo;

import app.action.AppNavigator;
import loader.ListLoader;

/**
 * 首页“最新”列表：按页加载新游（10102），显示上线时间，点击打开游戏详情。
 * 放在 HomeMainFragment 的吸顶布局内容区里，下拉刷新由 HomeMainFragment 处理。
 */
public class HomeMainBtNewListFragment extends BaseListFragment<ListLoader<AppInfo>, AppInfo> {

    /**
     * 新游列表
     */
    public static final int CMD_NEW_APP_LIST = 10102;

    public static HomeMainBtNewListFragment newInstance() {
        HomeMainBtNewListFragment fragment = new HomeMainBtNewListFragment();
        fragment.buildPageArguments("首页最新", "首页");
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_home_main_bt_new_list;
    }

    @Override
    public ListLoader<AppInfo> createPresenter() {
        return new ListLoader<>(this, AppInfo.class, CMD_NEW_APP_LIST, false);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        // The adapter is built with the fragment's recyclerView and set to show each game's open
        // time.
        HomeGameListAdapter gameAdapter = new HomeGameListAdapter(false, recyclerView);
        gameAdapter.setShowOpenTime(true);
        return gameAdapter;
    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        if (item != null) {
            // The page name, not the page source, is passed as the detail screen's source.
            AppNavigator.openGameDetailWithSource(item.getAppId(), item.getAppName(), getPageName());
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void refreshData() {
        // Delegates to the base list's refresh.
        refresh();
    }
}
