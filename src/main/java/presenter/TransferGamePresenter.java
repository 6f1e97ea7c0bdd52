/*
 * Pages AppInfo items for a single command and sends the public keyword field with every page
 * request. Changing keyword affects only later loadData calls, not pages already loaded.
 */
package presenter;

import android.util.ArrayMap;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;

import loader.ListLoader;

/**
 * 可转游的游戏列表。每页的附加数据（PageData.getExtra）是用户当前选中的转出游戏名。
 * 搜索（TransferAppListPresenter）用同一个命令
 */
public class TransferGamePresenter extends BaseListPresenter<BaseListPresenter.BaseListView<AppInfo>, AppInfo> {

    public static final int CMD_TRANSFER_GAMES = 92130;

    public String keyword = "";

    public TransferGamePresenter(BaseListView<AppInfo> view) {
        super(view);
    }

    @Override
    public void loadData(String tag, int page, String lastId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // A null keyword is sent as an empty string, so the keyword parameter is present on every
        // request.
        params.put("keyword", keyword == null ? "" : keyword);
        ListLoader.load(tag, page, lastId, CMD_TRANSFER_GAMES, pageSize, AppInfo.class, false, params);
    }
}
