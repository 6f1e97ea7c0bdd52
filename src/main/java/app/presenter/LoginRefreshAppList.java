/*
 * Pages AppInfo items for a list type and user label, and reloads whenever the user logs in or
 * out. loadData passes both the base's page size and the separately stored pageSize to AppTimeApi.
 * On refresh and load-more results, onBusEvent first copies a start and end time from the event
 * arguments, so the getters report the latest page's time window.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;

import api.AppTimeApi;

public class LoginRefreshAppList extends BaseListPresenter<BaseListPresenter.BaseListView<AppInfo>, AppInfo> {

    public String startTime = "00:00";
    public String endTime = "";
    public final int listType;
    /**
     * Stays 0 unless the second constructor sets it; loadData sends it alongside the base page
     * size, not instead of it.
     */
    public int pageSize = 0;

    public String userLabel = "";

    public LoginRefreshAppList(BaseListPresenter.BaseListView<AppInfo> callback, int listType) {
        super(callback);
        this.listType = listType;
    }

    public LoginRefreshAppList(BaseListPresenter.BaseListView<AppInfo> callback, int listType, int pageSize) {
        super(callback);
        this.listType = listType;
        this.pageSize = pageSize;
    }

    @Override
    public void onBusEvent(String tag, Object... objs) {
        // Handled before super.onBusEvent, so the times are updated before the base processes the
        // page.
        if (refreshEvent.equals(tag) || loadMoreEvent.equals(tag)) {
            // Needs at least three arguments, and positions 1 and 2 are cast to String. An empty
            // start keeps the previous value, initially "00:00", while the end is replaced even
            // when null or empty.
            if (objs != null && objs.length >= 3) {
                String start = (String) objs[1];
                if (!TextUtils.isEmpty(start))
                    startTime = start;
                endTime = (String) objs[2];
            }
        }
        super.onBusEvent(tag, objs);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Login and logout both reload the list in the same way.
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction())) {
            refresh();
        } else if (TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction())) {
            refresh();
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
        // Changing the label reloads the list using the new label.
        refresh();
    }

    @Override
    public void loadData(String oldCursor, int pageSize, String extraData) {
        AppTimeApi.requestAppList(oldCursor, pageSize, extraData, listType, this.pageSize, userLabel);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
