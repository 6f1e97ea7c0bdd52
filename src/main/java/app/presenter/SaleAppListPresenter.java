/*
 * Lists sale apps for a fixed category and sort type, with an optional search keyword that reloads
 * the list when set to a non-empty value.
 */
package app.presenter;

import android.text.TextUtils;

import com.brivivia.android.common.entity.SaleAppInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import api.SaleAppApi;

public class SaleAppListPresenter extends BaseListPresenter<SaleAppListPresenter.SaleAppListView, SaleAppInfo> {

    public int categoryId;
    public int sortType;
    /**
     * Null until setKeyword is called; loadData sends whatever value it holds.
     */
    public String keyword;

    public SaleAppListPresenter(SaleAppListView view, int categoryId, int sortType) {
        super(view);
        this.categoryId = categoryId;
        this.sortType = sortType;
    }

    public void setKeyword(String keyword) {
        // An empty or null keyword is still stored, so the next load sends it, but only a
        // non-empty keyword triggers refresh.
        this.keyword = keyword;
        /** 关键字非空时刷新列表 */
        if (!TextUtils.isEmpty(keyword)) {
            refresh();
        }
    }
    @Override
    public void loadData(String task, int page, String amount) {
        // categoryId, keyword and sortType come from the fields, so changing them takes effect on
        // the next page load.
        SaleAppApi.search(task, categoryId, keyword, page, amount, 10, sortType);
    }

    /**
     * 列表View接口
     */
    public interface SaleAppListView extends BaseListPresenter.BaseListView<SaleAppInfo> {

    }
}
