/*
 * Pages account-role items for a fixed role id and keyword through GoodsApi. It also passes an
 * AppInfo that arrives with refresh or load-more results on to the view. The base list presenter
 * calls loadData with a cursor and page size. Results come back as bus events, which the base
 * handles first; onBusEvent then inspects the second argument.
 */
package app.presenter;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import api.GoodsApi;

/**
 * <p>描    述：账号角色数据管理</p>
 */
public class AccountRoleList extends BaseListPresenter<AccountRoleList.AccountRoleCallback, AccountRoleInfo> {
    public String roleKeyword;

    public int roleId;

    public AccountRoleList(AccountRoleCallback callback, String keyword, int roleId) {
        super(callback);
        this.roleKeyword = keyword;
        this.roleId = roleId;
    }

    @Override
    public void onBusEvent(String tag, Object... objs) {
        super.onBusEvent(tag, objs);
        if (refreshEvent.equals(tag) || loadMoreEvent.equals(tag)) {
            // Only the second bus argument is examined. A null array or fewer than two arguments
            // yields null, which the instanceof check rejects, so no callback fires.
            Object param = (objs != null && objs.length > 1) ? objs[1] : null;
            if (!(param instanceof AppInfo))
                return;

            AppInfo appInfo = (AppInfo) param;
            view.onAppSelected(appInfo);
        }
    }

    @Override
    public void loadData(String oldCursor, int pageSize, String extraData) {
        // A null keyword is replaced by "" before the request, and the field keeps that value for
        // later pages.
        if (roleKeyword == null)
            roleKeyword = "";
        GoodsApi.requestAccountRoles(oldCursor, roleId, roleKeyword, pageSize, extraData, 10);
    }

    public interface AccountRoleCallback extends BaseListPresenter.BaseListView<AccountRoleInfo> {
        void onAppSelected(AppInfo appInfo);
    }
}
