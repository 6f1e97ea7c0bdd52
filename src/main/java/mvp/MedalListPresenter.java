/*
 * Paged list presenter for the current user's medals: loadData sends the user id with command
 * 20112 through ListLoader, which parses the items as MedalItem, 30 to a page.
 */
package mvp;

import android.util.ArrayMap;

import com.brivivia.sdk.common.base.list.BaseListPresenter;

import account.UserSession;
import app.medal.MedalItem;
import loader.ListLoader;

/**
 * 我的全部勋章：分页读取当前用户的勋章（含未获得的）
 */
public class MedalListPresenter extends BaseListPresenter<MedalListPresenter.MedalListView, MedalItem> {

    /**
     * 勋章列表的命令号。
     * 参数 userid，可带 type（1 成就勋章，2 活动勋章），不带时为全部
     */
    public static final int CMD_MEDAL_LIST = 20112;

    public interface MedalListView extends BaseListPresenter.BaseListView<MedalItem> {
    }

    public MedalListPresenter(MedalListView view) {
        super(view);
        // Set after super, so it replaces the base default for every load this presenter makes.
        pageSize = 30;
    }

    @Override
    public void loadData(String tag, int page, String lastId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // No type parameter is sent, so medals of every type are listed.
        params.put("userid", UserSession.getUserId());
        ListLoader.load(tag, page, lastId, CMD_MEDAL_LIST, pageSize, MedalItem.class, false, params);
    }
}
