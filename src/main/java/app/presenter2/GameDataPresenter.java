/*
 * Loads one game's data and keeps its view in step with app and account changes. loadGameData
 * registers for a bus event whose name ends in the game id, then fires the request, and onBusEvent
 * matches that name to deliver data or a failure. Broadcast actions listed in addActions arrive in
 * onReceive. There, install and download changes refresh the view, login or logout reload the
 * data, and affairs changes are forwarded.
 */
package app.presenter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import util.BusEventSender;

import model.GameData;

import api.GameDataApi;

import base.BasePresenter2;

import response.ApiResult;
import result.ApiResultParser;

import app.device.ActivityUtils;

public class GameDataPresenter extends BasePresenter2<GameDataPresenter.GameDataView> {

    public String gameId;

    public boolean loaded = false;

    public GameDataPresenter(GameDataView view) {
        super(view);
    }

    @Override
    public void onBusEvent(String eventType, Object... eventParams) {
        super.onBusEvent(eventType, eventParams);
        if (!ActivityUtils.isAlive(this)) return;
        // The event name is built from the current gameId. With gameId 42 only BUS_GET_GAME_DATA42
        // matches, so replies for an id loaded earlier are ignored once gameId changes.
        if (("BUS_GET_GAME_DATA" + gameId).equals(eventType)) {
            ApiResult result = ApiResultParser.parse(eventParams);
            if (result.isSuccess()) {
                GameData data = (GameData) result.getData();
                this.view.onGameDataLoaded(data);
            } else {
                showError(result.getMessage());
                this.view.onLoadFailed();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // All six install and download actions lead to the same onAppStateChanged callback.
        if (TextUtils.equals(intent.getAction(), Actions.APP_INSTALL)
                || TextUtils.equals(intent.getAction(), Actions.APP_REMOVE)
                || TextUtils.equals(intent.getAction(), Actions.APP_REPLACE)
                || TextUtils.equals(intent.getAction(), Actions.INSTALL_STATE_CHANGED)
                || TextUtils.equals(intent.getAction(), Actions.DOWNLOAD_STATE_CHANGED)
                || TextUtils.equals(intent.getAction(), Actions.DOWNLOAD_SERVICE_BIND)) {
            if (view != null) {
                ((GameDataView) view).onAppStateChanged();
            }
        } else if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction())
                || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction())) {
            // Reloads with the stored id. Before any successful loadGameData that id is null, so
            // this call only shows the error.
            loadGameData(gameId);
        } else if (TextUtils.equals(SDKActions.AFFAIRS_NOTIFY_STATE_CHANGE, intent.getAction())) {
            if (ActivityUtils.isAlive(view)) {
                view.onAffairsChanged();
            }
        }
    }

    @Override
    public void addActions(ArrayList actions) {
        super.addActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
        actions.add(Actions.APP_INSTALL);
        actions.add(Actions.APP_REMOVE);
        actions.add(Actions.APP_REPLACE);
        actions.add(Actions.INSTALL_STATE_CHANGED);
        actions.add(Actions.DOWNLOAD_STATE_CHANGED);
        actions.add(Actions.DOWNLOAD_SERVICE_BIND);
        actions.add(SDKActions.AFFAIRS_NOTIFY_STATE_CHANGE);
    }

    public void loadGameData(String gameId) {
        // A null or empty id ends here with an error. Nothing is registered, gameId is unchanged
        // and the view gets no load view.
        if (TextUtils.isEmpty(gameId)) {
            showError("数据异常");
            return;
        }
        // Registration and the gameId update come before the request, so the reply's event name is
        // both listened for and matched by onBusEvent.
        BusEventSender.register(this, "BUS_GET_GAME_DATA" + gameId);
        this.gameId = gameId;
        view.onLoadStarted();
        GameDataApi.getGameData(gameId);
    }

    public interface GameDataView {

        void onLoadStarted();

        void onLoadFailed();

        void onGameDataLoaded(GameData data);

        void onAffairsChanged();

        void onAppStateChanged();
    }
}
