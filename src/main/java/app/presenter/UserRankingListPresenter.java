/*
 * Loads a paged user ranking and reloads it when the user logs in or out. loadData sends the rank
 * type and an owner id to UserRankingApi. The matching refresh or load-more answer passes an
 * optional UserRankingInfo and notice text to onRankingLoaded. Login and logout broadcasts trigger
 * refresh through the base list presenter.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import account.UserSession;
import com.brivivia.android.common.entity.UserRankingInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import request.UserRankingApi;

import java.util.ArrayList;

/*
 **用户排行
 */

public class UserRankingListPresenter extends BaseListPresenter<UserRankingListPresenter.UserRankingListView, UserRankingInfo> {
    /**
     * Ranking category, sent on every page request.
     */
    public int rankType;
    public String ownerId;


    public UserRankingListPresenter(UserRankingListView view, int type, String ownerId) {
        super(view);
        this.rankType = type;
        this.ownerId = ownerId;
    }

    @Override
    public void loadData(String event, int page, String lastId) {
        // When ownerId is the signed-in user, an empty owner is sent. For example, ownerId "u1"
        // with session user "u1" sends "", while any other session user gets "u1".
        UserRankingApi.loadRanking(event, page, lastId, rankType, TextUtils.equals(UserSession.getUserId(), ownerId) ? "" : ownerId);
    }

    @Override
    public void onBusEvent(String event, Object... args) {
        super.onBusEvent(event, args);
        if (refreshEvent.equals(event) || loadMoreEvent.equals(event)) {
            UserRankingInfo info = null;
            String notice = null;
            // With exactly two args, reading args[2] throws and is caught, which leaves info set
            // and notice null. Entries of the wrong type become null, and the view is called
            // either way.
            if (args != null && args.length > 1) {
                try {
                    info = args[1] instanceof UserRankingInfo ? (UserRankingInfo) args[1] : null;
                    notice = args[2] instanceof String ? (String) args[2] : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            view.onRankingLoaded(info, notice);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // 用户登录、退出登录重新加载数据
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction())
                || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction())) {
            // Logging in or out changes which owner id loadData sends, so the list reloads from
            // the start.
            refresh();
        }
    }

    @Override
    public void addActions(ArrayList<String> actionList) {
        super.addActions(actionList);
        actionList.add(SDKActions.LOGIN_SUCCESS);
        actionList.add(SDKActions.LOGOUT_SUCCESS);
    }

    /**
     * View 接口
     */
    public interface UserRankingListView extends BaseListPresenter.BaseListView<UserRankingInfo> {
        void onRankingLoaded(UserRankingInfo info, String moreTxt);
    }
}
