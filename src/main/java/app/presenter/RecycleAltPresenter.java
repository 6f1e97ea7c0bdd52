/*
 * A list presenter for alt accounts that does three things. It loads pages of up to 100 items
 * filtered by apiType and the selected sub-tab. It submits a recycle request with the password
 * sent through buildSecure. It fetches the account key shown with the password field. After a
 * successful recycle it broadcasts RECYCLE_OR_REDEMPTION_ALT_SUCCESS, and each presenter that
 * receives it, the sender included, refreshes user info and reloads its list.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.RecycleAltAccountInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import java.util.ArrayList;

import broadcast.BroadcastSender;
import http.ApiResponse;
import loader.ListLoader;
import request.RequestBuilder;
import task.AsyncLoader;
import util.ToastUtils;

import android.util.ArrayMap;

/**
 * 小号回收与赎回：列出可回收（apiType 1）或可赎回（apiType 4）的小号，提交回收，
 * 取回收时输入密码所对应的账号。回收或赎回成功后两个页签都重新加载。
 */
public class RecycleAltPresenter extends BaseListPresenter<RecycleAltPresenter.RecycleAltView, RecycleAltAccountInfo> {

    public static final int CMD_RECYCLE_LIST = 92120;
    public static final int CMD_RECYCLE_ALT = 92121;
    public static final int CMD_ACCOUNT_KEY = 92122;

    public final int apiType;
    /**
     * Sent as subtype with each list load. A change takes effect on the next load, not
     * immediately.
     */
    public int subTabType = 1;

    public RecycleAltPresenter(RecycleAltView view, int apiType) {
        super(view);
        this.apiType = apiType;
        // Set after super so it replaces the base page size. loadData passes it to ListLoader.
        pageSize = 100;
    }

    public void setSubTabType(int subTabType) {
        this.subTabType = subTabType;
    }

    public void reload() {
        // Same as refresh. loadData reads subTabType at load time, so call setSubTabType first to
        // switch the filter.
        refresh();
    }

    @Override
    public void loadData(String tag, int page, String lastId) {
        // type and subtype are read from the fields on each call. For example, apiType 4 with
        // subTabType 1 asks for items of type 4, subtype 1.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", apiType);
        params.put("subtype", subTabType);
        ListLoader.load(tag, page, lastId, CMD_RECYCLE_LIST, pageSize, RecycleAltAccountInfo.class, false, params);
    }

    /**
     * 回收时密码框里显示的账号
     */
    public void requestAccountKey() {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_ACCOUNT_KEY, String.class).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Failed or non-string responses are ignored, and the view keeps whatever key it
                // had.
                if (response.isSuccess() && response.getData() instanceof String) {
                    view.onAccountKey((String) response.getData());
                }
            }
        });
    }

    /**
     * 提交回收。position / subPosition 是小号在列表里的位置，只在本地用；密码加密发送
     */
    public void requestRecycle(int position, int subPosition, final int type, final int subTabType, final String appId,
                               final String altId, final String coin, final String password) {
        // position and subPosition are not sent. type and subTabType come from the arguments, not
        // from the fields.
        view.onRequestStart();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // Built with buildSecure, unlike the other requests here, because the body carries
                // the password.
                return new RequestBuilder(CMD_RECYCLE_ALT, String.class)
                        .add("type", type)
                        .add("subtype", subTabType)
                        .add("appid", appId)
                        .add("altid", altId)
                        .add("coin", coin)
                        .add("password", password)
                        .buildSecure();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    // The view gets the server's string data when present, otherwise the response
                    // message.
                    view.onRecycleResult(response.getData() instanceof String ? (String) response.getData() : response.getMessage());
                    // Sent after the view update. This presenter also receives it, which triggers
                    // the reload in onReceive.
                    BroadcastSender.send(new Intent(Actions.RECYCLE_OR_REDEMPTION_ALT_SUCCESS));
                } else {
                    view.onRequestFailed();
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(Actions.RECYCLE_OR_REDEMPTION_ALT_SUCCESS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (Actions.RECYCLE_OR_REDEMPTION_ALT_SUCCESS.equals(intent.getAction())) {
            // User info is refreshed before the list reload starts.
            view.refreshUserInfo();
            refresh();
        }
    }

    public interface RecycleAltView extends BaseListPresenter.BaseListView<RecycleAltAccountInfo> {
        void refreshUserInfo();

        void onRecycleResult(String message);

        void onRequestStart();

        void onRequestFailed();

        void onAccountKey(String accountKey);
    }
}
