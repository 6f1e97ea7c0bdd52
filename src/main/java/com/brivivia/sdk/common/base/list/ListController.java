/*
 * Holds only the Callback interface, the paging calls a list helper makes.
 */
package com.brivivia.sdk.common.base.list;

/**
 * 列表的分页控制
 */
public class ListController {

    /**
     * 列表页面提供给 BaseListHelper 的翻页入口
     */
    public interface Callback<T> {
        void refresh();

        void loadMore();

        int getCurrentPage();
    }
}
