/*
 * Lists the user's games through MyGamesPresenter, which receives this activity as its view, using
 * MyGamesListAdapter for rows. Tapping a game opens its detail page with its id, its name and this
 * page's source.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.action.AppNavigator;

import app.presenter.MyGamesPresenter;

import com.brivivia.android.ui.adapter.MyGamesListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;

/**
 * 我游戏的界面
 *
 */
public class MyGamesActivity extends BaseListActivity<MyGamesPresenter, AppInfo>
        implements MyGamesPresenter.MyGamesView {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Runs after the base onCreate, which sets up the title view being written.
        setTitleText("我的游戏");
    }

    @Override
    public void onItemClick(int position, AppInfo itemData) {
        AppNavigator.openGameDetailWithSource(itemData.getAppId(), itemData.getAppName(), getPageSource());
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new MyGamesListAdapter();
    }

    @Override
    public MyGamesPresenter createPresenter() {
        return new MyGamesPresenter(this);
    }
}
