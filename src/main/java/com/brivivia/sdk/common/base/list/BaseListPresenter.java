/*
 * Presenter base for paged lists: refresh asks for page 1 and loadMore for the page after the
 * stored page and lastId, each through loadData with its own bus tag. onBusEvent matches the tag,
 * updates page, lastId and loading, and passes the page, or an empty one on failure, to the view.
 * A counter drops load-more replies that arrive after a refresh has started.
 */
package com.brivivia.sdk.common.base.list;

import java.util.Map;

import base.BasePresenter2;
import loader.ListLoader;
import paging.PageData;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 分页列表 Presenter：refresh() 取第一页，loadMore() 取下一页；子类在 loadData 里发起请求，
 * 结果以 refreshEvent / loadMoreEvent 为 tag 回到总线，再交给 BaseListView。
 */
public class BaseListPresenter<V, T> extends BasePresenter2<V> implements ListController.Callback<T> {

    /**
     * 列表页面
     */
    public interface BaseListView<T> {
        void onDataRefreshed(PageData<T> data, boolean success);

        void onDataLoaded(PageData<T> data, boolean success);

        /**
         * 第一页加载失败；页面按需覆盖
         */
        default void onLoadFailed() {
        }

        /**
         * 下一页加载失败；页面按需覆盖
         */
        default void onLoadMoreFailed() {
        }
    }

    public final String refreshEvent;
    public final String loadMoreEvent;
    public final String itemChangeEvent;
    public final String itemUpdateEvent;

    public int page;
    public String lastId = "";
    public int pageSize = 10;
    public boolean loading;
    private boolean loadMorePending;
    private int staleLoadMores;

    public BaseListPresenter(V view) {
        super(view);
        // Tags are unique per presenter instance, e.g. class name, '@', identity hash, then
        // '_REFRESH', so two open lists never get each other's results.
        String prefix = getClass().getName() + "@" + System.identityHashCode(this);
        refreshEvent = prefix + "_REFRESH";
        loadMoreEvent = prefix + "_LOAD_MORE";
        itemChangeEvent = prefix + "_ITEM_CHANGE";
        itemUpdateEvent = prefix + "_ITEM_UPDATE";
        BusEventSender.register(this, refreshEvent, loadMoreEvent, itemChangeEvent, itemUpdateEvent);
    }

    @Override
    public void refresh() {
        // A refresh started while a load-more is in flight marks that reply as stale; it is later
        // dropped instead of being appended to the new first page.
        if (loadMorePending) {
            loadMorePending = false;
            staleLoadMores++;
        }
        loading = true;
        loadData(refreshEvent, 1, "");
    }

    @Override
    public void loadMore() {
        // Ignored while any request is in flight; refresh has no such guard.
        if (loading) {
            return;
        }
        loading = true;
        loadMorePending = true;
        loadData(loadMoreEvent, page + 1, lastId);
    }

    @Override
    public int getCurrentPage() {
        return page;
    }

    /**
     * 请求一页数据，结果以 tag 发回；默认按 getDataType() 命令号取 getItemClass() 类型的列表
     */
    public void loadData(String tag, int page, String lastId) {
        ListLoader.load(tag, page, lastId, getDataType(), pageSize, getItemClass(), false, getParams());
    }

    public int getDataType() {
        return 0;
    }

    public Class getItemClass() {
        return Object.class;
    }

    public Map<String, ?> getParams() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        boolean isRefresh = refreshEvent.equals(tag);
        if (!isRefresh && !loadMoreEvent.equals(tag)) {
            return;
        }
        if (!isRefresh) {
            // Each stale reply uses up one count: after loadMore then refresh the count is 1, and
            // the late load-more reply brings it back to 0 and is ignored.
            if (staleLoadMores > 0) {
                staleLoadMores--;
                return;
            }
            loadMorePending = false;
        }
        loading = false;
        ApiResult result = ApiResultParser.parse(args);
        PageData<T> data = result.getData() instanceof PageData ? (PageData<T>) result.getData() : null;
        boolean success = result.isSuccess() && data != null;
        if (success) {
            // A page number from the server wins; otherwise refresh sets 1 and load-more adds one,
            // e.g. page 2 becomes 3.
            page = data.getPage() > 0 ? data.getPage() : (isRefresh ? 1 : page + 1);
            // A null lastId is stored as an empty string, which is also what refresh sends.
            lastId = data.getLastId() == null ? "" : data.getLastId();
        } else {
            showError(result.getMessage());
            // The pages read the list without a null check: a failed load hands them an empty page.
            data = data == null ? new PageData<T>() : data;
        }
        if (view instanceof BaseListView) {
            if (isRefresh) {
                ((BaseListView<T>) view).onDataRefreshed(data, success);
            } else {
                ((BaseListView<T>) view).onDataLoaded(data, success);
            }
        }
    }
}
