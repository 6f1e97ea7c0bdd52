/*
 * Feeds a game detail screen with QA lists, comment lists, talent player data and received gifts.
 * The constructor registers three fixed bus events, and onBusEvent casts each reply to the type
 * its view callback takes. requestTalentPlayer and refreshQaList start loads whose results arrive
 * that way. Broadcasts for a submitted question and a claimed gift bag come through onReceive,
 * which reloads the QA list or passes the gift on.
 */
package app.presenter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.CommentInfo;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.android.ui2.gamedetail.bean.GamePlayUserInfo;
import com.brivivia.android.ui2.gamedetail.loader.TalentPlayerDL;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.GiftInfo;

import util.BusEventSender;

import java.util.ArrayList;

import api.QaApi;

import base.BasePresenter2;

import response.ApiResult;
import result.ApiResultParser;

import paging.PageData;

import app.device.ActivityUtils;

public class GameDetailPresenter extends BasePresenter2<GameDetailPresenter.GameDetailView> {

    /**
     * Set through setGameId and read by refreshQaList, so it must be set before a QA refresh or a
     * submitted-question broadcast triggers one.
     */
    public String gameId;

    public GameDetailPresenter(GameDetailView view) {
        super(view);

        BusEventSender.register(this, "BUS_GAME_DETAIL_QA_LIST");
        BusEventSender.register(this, "BUS_SEND_COMMENT_LIST");
        BusEventSender.register(this, "BUS_GET_TALENT_PLAYER");
    }

    @Override
    public void onBusEvent(String eventType, Object... eventParams) {
        super.onBusEvent(eventType, eventParams);
        // A result that arrives after the view is no longer alive is dropped, so no callback
        // reaches a finished screen.
        if (!ActivityUtils.isAlive(view)) return;
        if ("BUS_GAME_DETAIL_QA_LIST".equals(eventType)) {
            ApiResult result = ApiResultParser.parse(eventParams);
            // Result data is cast straight to the callback type. The parser's data for each event
            // must match that type, or a ClassCastException follows.
            view.onQaList((PageData) result.getData());
        } else if ("BUS_SEND_COMMENT_LIST".equals(eventType)) {
            ApiResult result = ApiResultParser.parse(eventParams);
            view.onCommentList((PageData) result.getData());
        } else if ("BUS_GET_TALENT_PLAYER".equals(eventType)) {
            ApiResult result = ApiResultParser.parse(eventParams);
            view.onTalentPlayer((GamePlayUserInfo) result.getData());
        }
    }

    @Override
    public void onReceive(Context context, Intent data) {
        super.onReceive(context, data);
        if (TextUtils.equals(Actions.SUBMIT_QA_SUCCESS, data.getAction())) {
            // A successful question submit reloads the list for the stored gameId, so the new
            // entry can appear.
            refreshQaList();
        } else if (TextUtils.equals(SDKActions.GET_GIFTBAG_SUCCESS, data.getAction())) {
            GiftInfo giftInfo = data.getParcelableExtra("giftInfo");
            // A missing gift extra and a dead view each skip the callback.
            if (giftInfo != null && ActivityUtils.isAlive(view)) {
                view.onGiftReceived(giftInfo);
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> list) {
        super.addActions(list);
        list.add(Actions.SUBMIT_QA_SUCCESS);
        list.add(SDKActions.GET_GIFTBAG_SUCCESS);
    }

    public void requestTalentPlayer(String gameId) {
        // Uses the passed id, not the stored gameId field.
        TalentPlayerDL.load(gameId);
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void refreshQaList() {
        QaApi.loadQaList(gameId);
    }

    public interface GameDetailView {
        void onQaList(PageData<QaInfo> data);

        void onCommentList(PageData<CommentInfo> data);

        void onGiftReceived(GiftInfo giftInfo);

        void onTalentPlayer(GamePlayUserInfo data);
    }
}
