/*
 * Pages GiftVipAppEntity items and claims gifts through Gift648VipDL, listening on a bus tag
 * specific to this instance for the claim result. onBusEvent reads the first event argument as an
 * ApiResponse. A success carrying a GiftInfo is broadcast and passed to onGiftReceived. Every
 * other outcome goes to onReceiveError with the response code and message.
 */
package presenters;

import android.content.Intent;

import com.brivivia.android.ui2.welfare.loader.Gift648VipDL;
import com.brivivia.android.ui2.welfare.model.GiftVipAppEntity;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.GiftInfo;

import app.device.ActivityUtils;
import broadcast.BroadcastSender;
import http.ApiResponse;
import util.BusEventSender;

/**
 * 豪华礼包列表：分页取游戏和礼包，领取礼包。领取失败时把错误码交给页面（300041/300042 需购买或开通）。
 */
public class GiftVipPresenter extends BaseListPresenter<GiftVipPresenter.Callback, GiftVipAppEntity> {

    public interface Callback extends BaseListPresenter.BaseListView<GiftVipAppEntity> {
        void onGiftReceived(GiftInfo gift);

        void onReceiveError(int code, String tip);
    }

    public final String receiveGiftEvent;

    public GiftVipPresenter(Callback view) {
        super(view);
        // The class name and identity hash keep this instance's tag apart from other live
        // instances. Registering here guarantees the tag is listened to before receiveGift can use
        // it.
        receiveGiftEvent = getClass().getName() + "@" + System.identityHashCode(this) + "_RECEIVE_GIFT";
        BusEventSender.register(this, receiveGiftEvent);
    }

    @Override
    public void loadData(String tag, int page, String lastId) {
        Gift648VipDL.loadPage(tag, Gift648VipDL.CMD_GIFT_VIP_LIST, GiftVipAppEntity.class, page, lastId, pageSize);
    }

    public void receiveGift(String giftId) {
        Gift648VipDL.receiveGift(receiveGiftEvent, giftId);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Results for other tags, and results that arrive after the view is no longer alive, are
        // skipped once the base class has handled the event.
        if (!receiveGiftEvent.equals(tag) || !ActivityUtils.isAlive(view)) {
            return;
        }
        // Missing arguments, or a first argument that is not an ApiResponse, become a
        // network-error response, so the view still gets a code and message.
        ApiResponse response = args != null && args.length > 0 && args[0] instanceof ApiResponse
                ? (ApiResponse) args[0] : ApiResponse.error(result.ApiResultParser.NETWORK_ERROR);
        if (response.isSuccess() && response.getData() instanceof GiftInfo) {
            GiftInfo gift = (GiftInfo) response.getData();
            Intent intent = new Intent(SDKActions.GET_GIFTBAG_SUCCESS);
            intent.putExtra("giftInfo", gift);
            BroadcastSender.send(intent);
            view.onGiftReceived(gift);
        } else {
            // Codes pass through unchanged, so the view can tell special codes apart. A success
            // without a GiftInfo also lands here, with its success code.
            view.onReceiveError(response.getCode(), response.getMessage());
        }
    }
}
