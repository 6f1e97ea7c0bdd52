/*
 * Adds keyword search to the transfer game list: search stores the keyword in the inherited field,
 * then reloads through refresh.
 */
package mvp;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;

import presenter.TransferGamePresenter;

/**
 * 按关键字搜索可转游的游戏，与转游游戏列表同一个命令
 */
public class TransferAppListPresenter extends TransferGamePresenter {

    public TransferAppListPresenter(BaseListPresenter.BaseListView<AppInfo> view) {
        super(view);
    }

    public void search(String keyword) {
        this.keyword = keyword;
        refresh();
    }
}
