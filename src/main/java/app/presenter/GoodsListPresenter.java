/*
 * Loads the goods list page by page, with fixed zero filter arguments and
 * GoodsFilter.defaultSortType.
 */
package app.presenter;

import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import api.GoodsApi;

/**
* 商品list Presenter
*/
public class GoodsListPresenter extends BaseListPresenter<GoodsListPresenter.GoodsListView, GoodsInfo> {

    public GoodsListPresenter(GoodsListView view) {
        super(view);
    }

    @Override
    public void loadData(String task, int page, String amount) {
        // Only task, page and amount vary; the filter values and the trailing 10 are the same on
        // every request.
        GoodsApi.requestGoodsList(task, "0", "0", 0, 0, 0, GoodsFilter.defaultSortType,page, amount, 10);
    }

    /**
     * 商品列表View接口
     */
    public interface GoodsListView extends BaseListPresenter.BaseListView<GoodsInfo> {
    }

}
