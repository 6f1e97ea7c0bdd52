/*
 * Shows featured games in a list with a category bar, using BestGamePresenter created with the
 * argument 1. Categories reported through onClassListLoaded get a leading 精选 entry with ID "0".
 * Choosing a category or setting a keyword passes through to the presenter. Tapping a game opens
 * its detail page, and each time the tab becomes visible OPEN_GAME_TAB_GOOD is logged.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.ui.adapter.BestGameListAdapter;
import com.brivivia.android.ui.widget.container.SortTypeListVView;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

import app.action.AppNavigator;

import presenter.BestGamePresenter;

import stats.EventTracker;

/**
 * 精选游戏
 */
public class BestNormalFragment extends BaseListFragment<BestGamePresenter, AppInfo>
        implements BestGamePresenter.Listener {

    @BindView(R.id.view_sort_type)
    public SortTypeListVView mViewSortType;

    public static BestNormalFragment newInstance(String pageName, String pageDesc) {
        BestNormalFragment fragment = new BestNormalFragment();
        fragment.buildPageArguments(pageName, pageDesc);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_sort_ranking;
    }

    @Override
    public void onItemClick(int position, AppInfo data) {
        if (data != null) {
            // 打开游戏详情
            AppNavigator.openGameDetailWithSource(data.getAppId(), data.getAppName(), getPageSource());
        }
    }

    public void setKeyword(String keyword) {
        // Does nothing if called before the presenter has been created.
        if (presenter != null) {
            presenter.setKeyword(keyword);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paints the list white over whatever background the shared layout gives it.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.ppx_view_white));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Logged on every switch to visible, not once per fragment.
            EventTracker.onEvent("OPEN_GAME_TAB_GOOD");
        }
    }

    @Override
    public void onClassListLoaded(List<ClassInfo> classInfos) {
        if (classInfos != null) {
            ClassInfo composeClassInfo = new ClassInfo();
            composeClassInfo.setId("0");
            composeClassInfo.setName("精选");
            // Inserts into the caller's list at index 0, so the added entry comes first. A null
            // list leaves the bar untouched.
            classInfos.add(0, composeClassInfo);
            mViewSortType.setVisibility(View.VISIBLE);
            mViewSortType.setDatas(classInfos);
            mViewSortType.setSortTypeAction(this::onSortTypeSelected);
        }
    }

    /**
     * Sends the chosen category's ID to the presenter; the added entry sends "0".
     */
    private void onSortTypeSelected(ClassInfo classInfo) {
        presenter.setClassId(classInfo.getId());
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new BestGameListAdapter(recyclerView, this, false);
    }

    @Override
    public BestGamePresenter createPresenter() {
        return new BestGamePresenter(this, 1);
    }

}
