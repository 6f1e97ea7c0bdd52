/*
 * Connects the search screen to AppSearchDL. search and refresh show loading and start
 * asynchronous loads. The results come back later as bus events, which the constructor subscribes
 * to. onBusEvent matches the event code, unpacks the arguments with ApiResultParser, and hands the
 * data to the view. On failure it shows a toast and passes nulls to the view.
 */
package com.brivivia.android.ui2.search.presenter;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AppInfo;

import util.BusEventSender;
import util.ToastUtils;

import java.util.List;

import stats.EventTracker;

import response.ApiResult;
import result.ApiResultParser;

import mvp.BasePresenter;

/**
 * 搜索模块业务逻辑层
 */
public class AppSearchPresenter extends BasePresenter<AppSearchPresenter.AppSearchView> {

    /**
     * The registered strings must match the event codes AppSearchDL posts, or results never reach
     * this presenter.
     */
    public AppSearchPresenter(AppSearchView view) {
        super(view);

        // 注册接口返回 eventCode
        BusEventSender.register(this, "APP_SEARCH_LOAD_HOT_LIST");
        BusEventSender.register(this, "APP_SEARCH_LOAD_SEARCH_LIST");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBusEvent(String eventCode, Object... args) {
        // Base-class handling runs first, then this method checks only the two search event codes
        // and ignores any others.
        super.onBusEvent(eventCode, args);
        if ("APP_SEARCH_LOAD_HOT_LIST".equals(eventCode)) {
            // 加载热搜列表接口返回
            ApiResult result = ApiResultParser.parse(args);
            if (result.isSuccess()) {
                // The unchecked cast relies on loadHotList posting weekHotInfo.getList() rather
                // than the wrapper object.
                view.showHotList((List<AppInfo>) result.getData());
            } else {
                ToastUtils.show(result.getMessage());
                view.showHotList(null);
            }
        } else if ("APP_SEARCH_LOAD_SEARCH_LIST".equals(eventCode)) {
            // 加载游戏搜索结果接口返回
            ApiResult result = ApiResultParser.parse(args);
            if (result.isSuccess()) {
                // 通知View更新：请求数据成功
                AppSearchDL.AppSearchResp appSearchResp = (AppSearchDL.AppSearchResp) result.getData();
                // A successful event with no payload is shown the same way as a failure, as two
                // null lists, but without a toast.
                if (appSearchResp == null) {
                    view.showSearchResult(null, null);
                } else {
                    // getList comes from PageData and holds the search results; the recommended
                    // list is passed alongside them.
                    view.showSearchResult(appSearchResp.getList(), appSearchResp.getRecommendList());
                }
            } else {
                ToastUtils.show(result.getMessage());
                view.showSearchResult(null, null);
            }
        }
    }

    /**
     * 刷新页面数据
     */
    public void refresh() {
        // 请求热搜列表
        view.showLoading();

        // 异步请求热搜列表接口
        AppSearchDL.asyncLoadHotList();
    }

    /**
     * 异步请求搜索结果
     *
     * @param keyword 搜索关键词
     */
    public void search(String keyword) {
        // A null or empty keyword is ignored entirely: no loading view, no request and no tracking
        // event. Otherwise the search always asks for page 0 with an empty sort id and a page size
        // of 10.
        if (!TextUtils.isEmpty(keyword)) {
            // 显示Loading
            view.showLoading();

            // 异步请求游戏搜索接口
            AppSearchDL.asyncLoadSearchList(keyword, 0, "", 10);

            // 上报「搜索关键词」埋点行为
            EventTracker.track("ACTION_SEARCH_KEYWORD", keyword);
        }
    }

    /**
     * Null lists passed to these callbacks mean the request failed or returned no data.
     */
    public interface AppSearchView {
        /**
         * 显示Loading
         */
        void showLoading();

        /**
         * 显示游戏热搜列表
         *
         * @param classInfos 游戏热搜列表
         */
        void showHotList(List<AppInfo> classInfos);

        /**
         * 显示游戏搜索结果
         *
         * @param searchList      搜索结果
         * @param recommendedList 推荐游戏
         */
        void showSearchResult(List<AppInfo> searchList, List<AppInfo> recommendedList);
    }
}
