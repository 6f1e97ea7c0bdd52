/*
 * Lists apps for choosing a game role and hands the chosen role back to the view. loadData sends a
 * paged request through ListLoader with the type and an empty dataid. The SELECT_GAME_ROLE_DONE
 * broadcast carries the chosen AppInfo and AccountRoleInfo as parcelable extras, and onReceive
 * passes them to onRoleSelected.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.android.common.core.Actions;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.AppInfo;
import loader.ListLoader;

import java.util.ArrayList;

/*
 **选择游戏角色
 */

public class SelectRolePresenter extends BaseListPresenter<SelectRolePresenter.SelectRoleView, AppInfo> {
    /**
     * Sent as the "type" request property on every page load.
     */
    public int type;

    public SelectRolePresenter(SelectRoleView selectRoleView, int type) {
        super(selectRoleView);
        this.type = type;
    }


    @Override
    public void loadData(String eventName, int page, String lastId) {
        ArrayMap<String, Object> reqProperties = new ArrayMap<>();
        reqProperties.put("dataid", "");
        reqProperties.put("type", type);
        // Page size 10, with the items typed as AppInfo.
        ListLoader.load(eventName, page, lastId, 12104, 10, AppInfo.class, false, reqProperties);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(Actions.SELECT_GAME_ROLE_DONE, action)) {
            // If an extra is absent, getParcelableExtra returns null and the view receives that
            // null as it is.
            AppInfo appInfo = intent.getParcelableExtra("appInfo");
            AccountRoleInfo roleInfo = intent.getParcelableExtra("roleInfo");
            view.onRoleSelected(appInfo, roleInfo);
        }
    }

    @Override
    public void addActions(ArrayList<String> actionList) {
        // Subscribes onReceive to the role-selection result broadcast.
        actionList.add(Actions.SELECT_GAME_ROLE_DONE);
    }


    /**
     * View 接口
     */
    public interface SelectRoleView extends BaseListPresenter.BaseListView<AppInfo> {
        void onRoleSelected(AppInfo appInfo, AccountRoleInfo roleInfo);
    }
}
