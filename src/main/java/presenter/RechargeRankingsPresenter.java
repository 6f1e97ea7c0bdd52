/*
 * Pages through the recharge ranking via BaseListPresenter and reads the viewer's name display
 * state from the extra JSON of each refresh reply. setShowNameState sends a change and uses the
 * requesting flag to refuse overlapping calls. On success it shows the new state and refreshes the
 * list; on failure it restores the old label. A logout broadcast closes the page through
 * view.logout.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import org.json.JSONObject;

import java.util.ArrayList;

import app.device.ActivityUtils;
import http.ApiResponse;
import paging.PageData;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 充值排行榜：分页取榜单（附加数据里的 shownamestate 为本人名字展示状态），设置名字展示状态，退出登录时关闭页面。
 */
public class RechargeRankingsPresenter extends BaseListPresenter<RechargeRankingsPresenter.RechargeRankingsView, UserInfo> {

    public static final int CMD_RECHARGE_RANKINGS = 11503;
    public static final int CMD_SET_SHOW_NAME_STATE = 11504;

    public interface RechargeRankingsView extends BaseListPresenter.BaseListView<UserInfo> {
        void onShowNameStateChanged(int state);

        void onRefreshState();

        void logout();
    }

    /**
     * True from the moment a change request is queued until its callback runs; setShowNameState
     * refuses new calls in between.
     */
    public boolean requesting;

    public RechargeRankingsPresenter(RechargeRankingsView view) {
        super(view);
    }

    @Override
    public int getDataType() {
        return CMD_RECHARGE_RANKINGS;
    }

    @Override
    public Class getItemClass() {
        return UserInfo.class;
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Only refresh replies whose first argument is an ApiResponse are examined; anything else
        // is left to super.
        if (!refreshEvent.equals(tag) || args == null || args.length == 0 || !(args[0] instanceof ApiResponse)) {
            return;
        }
        Object data = ((ApiResponse) args[0]).getData();
        // The state lives in the page's extra JSON. A non-paged payload or an empty extra leaves
        // the displayed state unchanged.
        String extra = data instanceof PageData ? ((PageData<?>) data).getExtra() : null;
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            // -1 marks a missing key, so only values of 0 and up reach the page. For example,
            // {"shownamestate":2} calls onShowNameStateChanged(2).
            int state = new JSONObject(extra).optInt("shownamestate", -1);
            if (state > -1 && ActivityUtils.isAlive(view)) {
                view.onShowNameStateChanged(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置名字展示状态（1 展示，2 隐藏）。成功后页面显示新状态，失败则恢复原来的文案。
     */
    public void setShowNameState(final int state) {
        if (requesting) {
            showError("正在请求服务器，请勿点击太频繁...");
            return;
        }
        // Set before the request is queued, so a second tap before the reply hits the guard above.
        requesting = true;
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_SET_SHOW_NAME_STATE).add("shownamestate", state).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Cleared before the alive check, so the guard is released even after the page has
                // gone.
                requesting = false;
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (response.isSuccess()) {
                    showError("设置完成");
                    view.onShowNameStateChanged(state);
                    // Reloads the ranking after the change; that refresh reply reports
                    // shownamestate again.
                    refresh();
                } else {
                    showError(response.getMessage());
                    // On failure the page restores its previous label instead of keeping the one
                    // the user tapped.
                    view.onRefreshState();
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction()) && view != null) {
            view.logout();
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }
}
