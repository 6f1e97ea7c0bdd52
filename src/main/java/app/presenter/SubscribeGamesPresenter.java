/*
 * Drives a paged list of reserved games and lets an entry be removed from it. When userId is empty
 * the list is the current user's own; otherwise it is that user's list. BaseListPresenter does the
 * list paging and gets a data type, an item class and request parameters from this class. Deletion
 * runs outside that flow: deleteGame shows a dialog, sends one request through AsyncLoader and
 * calls the view back only while ActivityUtils still reports it alive.
 */
package app.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.android.ui.widget.button.BaseMagicButton;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.Map;

import app.device.ActivityUtils;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 游戏预约列表（userId 为空时是自己的），可把游戏从列表中删除（取消预约记录）
 */
public class SubscribeGamesPresenter extends BaseListPresenter<SubscribeGamesPresenter.SubscribeGamesCallback, AppInfo> {

    // 预约的游戏（与预约自动下载取的是同一列表）
    public static final int CMD_SUBSCRIBE_GAMES = 13103;

    public interface SubscribeGamesCallback extends BaseListPresenter.BaseListView<AppInfo> {
        void onDeleteSuccess(String appId);

        void showDeletingDialog();

        void hideDeletingDialog();
    }

    /**
     * Whose list is loaded. Null or empty means the user's own list, because getParams then sends
     * no ouserid.
     */
    public final String userId;

    public SubscribeGamesPresenter(SubscribeGamesCallback view, String userId) {
        super(view);
        this.userId = userId;
    }

    @Override
    public int getDataType() {
        return CMD_SUBSCRIBE_GAMES;
    }

    @Override
    public Class getItemClass() {
        return AppInfo.class;
    }

    @Override
    public Map<String, ?> getParams() {
        Map<String, Object> params = new ArrayMap<>();
        // With userId null or empty the map stays empty, so the request carries no ouserid.
        if (!TextUtils.isEmpty(userId)) {
            params.put("ouserid", userId);
        }
        return params;
    }

    /**
     * 删除一条预约记录，成功后 onDeleteSuccess(appId)
     */
    public void deleteGame(final String appId) {
        // The dialog is shown before the request starts. The success branch below does not hide
        // it, so closing it is left to onDeleteSuccess.
        view.showDeletingDialog();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // Removal is sent with BaseMagicButton's reserve command, carrying this appId and
                // state 0, not with the list's own command.
                return new RequestBuilder(BaseMagicButton.CMD_RESERVE)
                        .add("appid", appId)
                        .add("state", 0)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // The response may arrive after the page has gone, so every view call below is
                // gated by this check.
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (response.isSuccess()) {
                    view.onDeleteSuccess(appId);
                } else {
                    view.hideDeletingDialog();
                    showError(response.getMessage());
                }
            }
        });
    }
}
