/*
 * Shows a paged list of games filtered by a category picked in a SortTypeListVView above the list.
 * newInstance stores the tab command and type in the arguments. readArguments copies them into
 * fields, and createPresenter passes them to GameHubClassPresenter. When the presenter calls
 * showClassList, the sort view is filled and each pick goes to selectClass, which stores
 * classInfo, asks the presenter for that class and reports the choice. classInfo is shared state:
 * getPageName and getPageSource fall back to the sort view's first item when nothing is picked
 * yet. The refresh spinner is turned on by showSelectedClass and turned off by onDataLoaded or
 * hideLoading.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.ui.widget.container.SortTypeListVView;
import com.brivivia.android.ui2.gamehub.adapter.GameHubListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.AppInfo;

import account.AccountCleaner;
import app.action.AppNavigator;
import paging.PageData;
import stats.EventTracker;
import app.presenter.GameHubClassPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面描述：分类游戏列表
 * <p>
 *
 */
public class ClassGameListFragment extends BaseListFragment<GameHubClassPresenter, AppInfo> implements GameHubClassPresenter.GameHubClassView {

    @BindView(R.id.view_sort_type)
    public SortTypeListVView mViewSortType;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mLayoutRefresh;

    /**
     * Both fields start at 0 and are replaced from the arguments in readArguments; the presenter
     * takes them at construction, so a presenter built before that gets 0 for both.
     */
    public int tabCmd = 0;
    public int tabType = 0;
    public GameHubListAdapter adapter;
    /**
     * Null until a class is picked in selectClass or filled in from the sort view's first item by
     * getPageName or getPageSource.
     */
    public ClassInfo classInfo = null;

    //######################################################## Start Initialization #########################################################

    @Override
    public String getPageName() {
        // If the sort view is not bound yet, classInfo stays null and the super title is returned.
        if (classInfo == null) {
            if (mViewSortType != null) {
                classInfo = mViewSortType.getItem(0);
            }
        }
        // The titles are joined only when a class name exists. The first part comes from super and
        // the second is the class name. If the first part is empty, the class name is returned
        // alone; for example, "A" and "B" give "A》B".
        if (classInfo != null && !TextUtils.isEmpty(classInfo.getName())) {
            String topTitle = super.getPageName();
            String lastTitle = classInfo.getName();
            if (TextUtils.isEmpty(topTitle)) {
                return lastTitle;
            }
            return topTitle + "》" + lastTitle;
        } else {
            return super.getPageName();
        }
    }

    @Override
    public void onItemClick(int position, AppInfo obj) {
        if (obj != null) {
            AppNavigator.openGameDetailWithSource(obj.getAppId(), obj.getAppName(), getPageSource());
            EventTracker.track("ACTION_CLICK_GAME_HUB_CLASSIFY_ITEM", obj.getAppId());
        }
    }

    @Override
    @Nullable
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        // Kept in a field so that resetAdapter, notifyAdapterChanged and selectClass can reach the
        // same adapter the list uses.
        adapter = new GameHubListAdapter(recyclerView);
        return adapter;
    }

    @Override
    public GameHubClassPresenter createPresenter() {
        return new GameHubClassPresenter(this, tabCmd, tabType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_sort_ranking;
    }

    @Override
    public String getPageSource() {
        if (classInfo == null) {
            if (mViewSortType != null) {
                classInfo = mViewSortType.getItem(0);
            }
        }
        // A class with a name wins over the super source; for example, a picked class named "RPG"
        // gives "RPG" as the page source.
        if (classInfo != null && !TextUtils.isEmpty(classInfo.getName())) {
            return classInfo.getName();
        }
        return super.getPageSource();
    }

    @Override
    public void readArguments() {
        // These keys match the ones written in newInstance; Bundle.getInt returns 0 for a missing
        // key.
        tabCmd = getArguments().getInt("key_tab_cmd");
        tabType = getArguments().getInt("key_tab_type");
    }

    public static ClassGameListFragment newInstance(int cmd, int type, String topTitle, String lastTitle) {
        ClassGameListFragment fragment = new ClassGameListFragment();
        // The tab values are added to the same bundle that already holds the titles, so one
        // setArguments call carries both.
        Bundle bundle = fragment.buildPageArguments(topTitle, lastTitle);
        bundle.putInt("key_tab_cmd", cmd);
        bundle.putInt("key_tab_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    //######################################################## End Initialization #########################################################

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // ARGB value, which is opaque white.
        mLayoutRefresh.setBackgroundColor(0xFFFFFFFF);
    }

    public void resetAdapter() {
        if (adapter != null) {
            adapter.reset();
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) adapter.notifyChanged();
    }

    @Override
    public void showClassList(List<ClassInfo> classInfos) {
        // A null or empty list hides the sort bar through hideLoading, which also clears its data
        // and stops the spinner.
        if (classInfos != null && classInfos.size() > 0) {
            mViewSortType.setVisibility(View.VISIBLE);
            mViewSortType.setDatas(classInfos);
            // Every pick in the sort bar is sent to selectClass.
            mViewSortType.setSortTypeAction(this::selectClass);
        } else {
            hideLoading();
        }
    }

    @Override
    public void showSelectedClass(String title) {
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        // Besides stopping the spinner, this hides the sort bar and gives it an empty list, so
        // stale classes are not shown.
        mLayoutRefresh.setRefreshing(false);
        mViewSortType.setVisibility(View.GONE);
        mViewSortType.setDatas(new ArrayList<>());
    }

    @Override
    public void openClass(String classId) {
        // An empty id is ignored and the current selection stays.
        if (!TextUtils.isEmpty(classId)) {
            mViewSortType.select(classId);
        }
    }

    @Override
    public void onDataRefreshed(PageData<AppInfo> data, boolean dataFromCache) {
        super.onDataRefreshed(data, dataFromCache);
        // A full refresh always scrolls back to the first item.
        scrollToTop();
    }

    @Override
    public void onDataLoaded(PageData<AppInfo> data, boolean dataFromCache) {
        super.onDataLoaded(data, dataFromCache);
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setRefreshing(false);
        }
        // Only page 1 scrolls to the top, so loading more pages while the user scrolls does not
        // jump the list back.
        if (data != null && data.getPage() == 1) {
            scrollToTop();
        }
    }

    public void scrollToTop() {
        // Any exception from scrolling is printed and swallowed, so a failed scroll does not stop
        // the load callbacks.
        try {
            if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectClass(ClassInfo info) {
        // classInfo is set before getPageSource is called below, so the report uses the new class;
        // for example, after picking "RPG" the source passed on is "RPG".
        classInfo = info;
        presenter.selectClass(info.getId());
        adapter.notifyChanged();
        int sex = mViewSortType.getSex(info);
        // The third value reported is the class name, not getId().
        String classId = info.getName();
        AccountCleaner.reportClassSelected(getPageSource(), sex, classId);
    }

}
