/*
 * Lists the strategy guides a user has favored. The entries are fetched by a ListLoader built with
 * 13106, plus an "ouserid" parameter when another user's id arrives in the intent. The nested
 * FavorStrategyLoader supplies the header and empty views. It stores the header's TextView in
 * emptyTextView, which updateEmptyView fills with HTML tips after every refresh or page load.
 * Whether the viewer is logged in and looking at their own favorites decides the empty-page text
 * and whether the empty view is clickable.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.StrategyInfo;
import com.brivivia.android.ui.adapter.StrategyListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import java.lang.ref.SoftReference;

import helper.BaseListHelper;
import loader.ListLoader;

import paging.PageData;

import loading.LoadingHelper;

import account.UserSession;

import app.action.AppNavigator;

/**
 * 攻略收藏列表
 */
public class FavorStrategyActivity extends BaseListActivity<ListLoader<StrategyInfo>, StrategyInfo> {

    /**
     * Read in getIntentData. createPresenter and the list helper both read it, and a null or empty
     * value counts as viewing one's own favorites.
     */
    public String userId;
    public TextView emptyTextView;

    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("INTENT_KEY_USER_ID");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("攻略收藏");
    }

    @Override
    public ListLoader<StrategyInfo> createPresenter() {
        ListLoader<StrategyInfo> listLoader = new ListLoader<>(this, StrategyInfo.class,
                13106, false);
        // With no user id the parameter is left off entirely, rather than sent empty.
        if (!TextUtils.isEmpty(userId)) {
            listLoader.addParam("ouserid", userId);
        }
        return listLoader;
    }

    @Override
    public void onDataRefreshed(PageData<StrategyInfo> data, boolean isCache) {
        super.onDataRefreshed(data, isCache);
        updateEmptyView(data);
    }

    @Override
    public void onDataLoaded(PageData<StrategyInfo> data, boolean isCache) {
        super.onDataLoaded(data, isCache);
        updateEmptyView(data);
    }

    /**
     * Relies on emptyTextView having been set by createHeaderView. Null data or blank tips hide
     * the view; otherwise the tips are parsed as HTML.
     */
    public final void updateEmptyView(PageData<StrategyInfo> data) {
        if (data != null && !TextUtils.isEmpty(data.getTips())) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(Html.fromHtml(data.getTips()));
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    public static class FavorStrategyLoader extends BaseListHelper<StrategyInfo> {
        /**
         * A soft reference lets the activity be collected. get() may then return null, and each
         * override falls back to the base view in that case.
         */
        public final SoftReference<FavorStrategyActivity> activityRef;

        public FavorStrategyLoader(FavorStrategyActivity activity) {
            // The helper shares the activity's recyclerView and listCallback, so those must
            // already exist when createListHelper is called.
            super(activity.recyclerView, activity.listCallback);
            // 已登录且查看的是自己的收藏时，使用引导去找攻略的空页文案
            boolean showGoStrategyBtn = UserSession.isLogin() &&
                    (TextUtils.isEmpty(activity.userId) || TextUtils.equals(UserSession.getUserId(), activity.userId));
            // For example, a logged-in viewer with a blank userId gets the "go find guides" text,
            // while one viewing another user's id gets the "TA has none" text.
            setEmptyText(showGoStrategyBtn ? "没有收藏的攻略，去找找游戏攻略吧>>" : "TA没有收藏过攻略哦");
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            FavorStrategyActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            // The header is inflated against the recycler view but not attached (false). Attaching
            // it is left to the list helper.
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.app_view_header_simple_text, activity.recyclerView, false);
            // Despite its name, this field holds the header's tip text view, which updateEmptyView
            // later shows or hides.
            activity.emptyTextView = view.findViewById(R.id.tv_content);
            return view;
        }

        @Override
        public View createEmptyView() {
            FavorStrategyActivity activity = activityRef.get();
            if (activity == null){
                return super.createEmptyView();
            }
            // 已登录且查看的是自己的收藏时，空页面可点击跳转去找攻略
            boolean showGoStrategyBtn = UserSession.isLogin() &&
                    (TextUtils.isEmpty(activity.userId) || TextUtils.equals(UserSession.getUserId(), activity.userId));
            // The listener stays null when the viewer is not logged in or is viewing another user,
            // so the empty view is then not clickable.
            View.OnClickListener listener = null;
            if (showGoStrategyBtn){
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppNavigator.openActivityAndStrategy(1);
                    }
                };
            }
            // Reuses the text chosen in the constructor via getEmptyText, so the tip and the click
            // behaviour follow the same login check.
            LoadingHelper.EmptyViewBuilderConfig config = LoadingHelper.EmptyViewBuilderConfig.create(1)
                    .attachTo(activity.recyclerView)
                    .setTip(getEmptyText())
                    .setClickListener(listener);
            return config.build();
        }
    }

    @Override
    @Nullable
    public BaseRecyclerAdapter<StrategyInfo, ?> createAdapter() {
        return new StrategyListAdapter();
    }

    @Override
    public void onItemClick(int position, StrategyInfo strategyInfo) {
        // Guards against a null item before reading its strategy id.
        if (strategyInfo != null) {
            AppNavigator.openStrategyDetail(strategyInfo.getStrategyId());
        }
    }

    @Override
    public BaseListHelper createListHelper() {
        return new FavorStrategyLoader(this);
    }
}
