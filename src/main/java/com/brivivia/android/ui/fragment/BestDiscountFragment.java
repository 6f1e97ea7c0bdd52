/*
 * Shows discounted games in a list with a category bar above it. BestGamePresenter, created with
 * the argument 0, loads the games and reports the categories through onClassListLoaded. The
 * fragment puts a 精选 entry with ID "0" first, and passes both category choices and keywords to the
 * presenter. Tapping a game opens its detail page with this page's source.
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

/**
 * 精选-折扣游戏
 */
public class BestDiscountFragment extends BaseListFragment<BestGamePresenter, AppInfo>
        implements BestGamePresenter.Listener {

    @BindView(R.id.view_sort_type)
    public SortTypeListVView mViewSortType;

    public static BestDiscountFragment newInstance(String pageName, String pageDesc) {
        BestDiscountFragment fragment = new BestDiscountFragment();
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

    /**
     * Does nothing if called before the presenter exists.
     */
    public void setKeyword(String keyword) {
        if (presenter != null) {
            presenter.setKeyword(keyword);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.ppx_view_white));
    }

    @Override
    public void onClassListLoaded(List<ClassInfo> classInfos) {
        // Changes the caller's list in place: the added entry goes in at index 0, so it is the
        // first option. A null list leaves the bar untouched.
        if (classInfos != null) {
            ClassInfo composeClassInfo = new ClassInfo();
            composeClassInfo.setId("0");
            composeClassInfo.setName("精选");
            classInfos.add(0, composeClassInfo);
            mViewSortType.setVisibility(View.VISIBLE);
            mViewSortType.setDatas(classInfos);
            mViewSortType.setSortTypeAction(this::onSortTypeSelected);
        }
    }

    /**
     * Passes the chosen category's ID to the presenter; choosing the added entry sends "0".
     */
    private void onSortTypeSelected(ClassInfo classInfo) {
        presenter.setClassId(classInfo.getId());
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new BestGameListAdapter(recyclerView, this, false, true);
    }

    @Override
    public BestGamePresenter createPresenter() {
        return new BestGamePresenter(this, 0);
    }
}
