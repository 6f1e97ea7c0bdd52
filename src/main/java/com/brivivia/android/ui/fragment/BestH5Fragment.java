/*
 * Shows H5 games with a category bar, plus a header strip of games the user has played.
 * BestGamePresenter, created with the argument 2, loads both lists. The played games arrive
 * through onPlayingGamesLoaded and go to HeaderHolder, which the fragment creates as its list
 * helper and keeps in headerHolder. Category choices and keywords go to the presenter, a tap opens
 * the game's detail page, and becoming visible logs OPEN_GAME_TAB_H5.
 */
package com.brivivia.android.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.ui.adapter.BestGameListAdapter;
import com.brivivia.android.ui.adapter.H5GamePlayingListAdapter;
import com.brivivia.android.ui.widget.container.SortTypeListVView;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

import app.action.AppNavigator;

import presenter.BestGamePresenter;

import stats.EventTracker;

import helper.BaseListHelper;

/**
 * H5游戏
 */
public class BestH5Fragment extends BaseListFragment<BestGamePresenter, AppInfo>
        implements BestGamePresenter.H5Listener {

    @BindView(R.id.view_sort_type)
    public SortTypeListVView mViewSortType;

    /**
     * Set in createListHelper. Until then it is null, and onPlayingGamesLoaded drops any
     * played-games result that arrives.
     */
    public HeaderHolder headerHolder = null;

    public static BestH5Fragment newInstance(String pageName, String pageDesc) {
        BestH5Fragment fragment = new BestH5Fragment();
        fragment.buildPageArguments(pageName, pageDesc);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_sort_ranking;
    }

    @Override
    public void onPlayingGamesLoaded(List<AppInfo> listData) {
        // HeaderHolder.setHeaderGames also needs its header to have been created, since its views
        // are set in createHeaderView.
        if (null != headerHolder) {
            headerHolder.setHeaderGames(listData);
        }
    }

    @Override
    public void onItemClick(int position, AppInfo data) {
        if (data != null) {
            // 打开游戏详情
            AppNavigator.openGameDetailWithSource(data.getAppId(), data.getAppName(), getPageSource());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.ppx_view_white));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventTracker.onEvent("OPEN_GAME_TAB_H5");
        }
    }

    @Override
    public void onClassListLoaded(List<ClassInfo> classInfos) {
        if (classInfos != null) {
            ClassInfo composeClassInfo = new ClassInfo();
            composeClassInfo.setId("0");
            composeClassInfo.setName("精选");
            // Changes the caller's list in place, with the added entry, ID "0", as the first
            // option.
            classInfos.add(0, composeClassInfo);
            mViewSortType.setVisibility(View.VISIBLE);
            mViewSortType.setDatas(classInfos);
            mViewSortType.setSortTypeAction(this::onSortTypeSelected);
        }
    }

    /**
     * Choosing the added entry sends class ID "0" to the presenter.
     */
    private void onSortTypeSelected(ClassInfo classInfo) {
        presenter.setClassId(classInfo.getId());
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new BestGameListAdapter(recyclerView, this, true);
    }

    @Override
    public BaseListHelper createListHelper() {
        // Kept in a field so played-games results arriving later can reach the header.
        headerHolder = new HeaderHolder(recyclerView, listCallback);
        return headerHolder;
    }

    @Override
    public BestGamePresenter createPresenter() {
        return new BestGamePresenter(this, 2);
    }

    public void setKeyword(String keyword) {
        // Requires the presenter to exist; there is no null check, unlike setKeyword in the
        // sibling fragments.
        presenter.setKeyword(keyword);
    }

    /**
     * List helper that puts a header holding a horizontal-style played-games list above the main
     * list.
     */
    public static class HeaderHolder extends BaseListHelper<AppInfo> {
        /**
         * Points at the inner layout_header_content view, not the whole inflated header, so hiding
         * it hides only that content.
         */
        public View headerView;
        public H5GamePlayingListAdapter playingAdapter;

        public HeaderHolder(RecyclerView recyclerView, ListController.Callback<AppInfo> dataProvider) {
            super(recyclerView, dataProvider);
        }

        @Override
        public View createHeaderView() {
            // The local holds the whole inflated header, which is returned; the field keeps only
            // the inner content view. Passing the recycler view without attaching applies the XML
            // layout params.
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.app_view_header_home_game_h5, getRecyclerView(), false);
            this.headerView = headerView.findViewById(R.id.layout_header_content);

            // 玩过列表
            RecyclerView recyclerViewPlaying = headerView.findViewById(R.id.recycler_view_playing);
            // A new adapter is made each time the header is created, and setHeaderGames fills
            // whichever one was made last.
            playingAdapter = new H5GamePlayingListAdapter();
            recyclerViewPlaying.setAdapter(playingAdapter);
            return headerView;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setHeaderGames(List<AppInfo> games) {
            // Null or empty input hides the content and leaves the adapter's old items in place.
            if (games == null || games.size() == 0) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);

                // Clears and then adds, replacing the whole list, and signals a full data change.
                playingAdapter.clearData();
                playingAdapter.addAll(games);
                playingAdapter.notifyDataSetChanged();
            }
        }
    }
}
