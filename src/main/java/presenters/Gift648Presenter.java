/*
 * Pages AppInfo games for the 648 activity and sends gift and coupon claims through Gift648VipDL,
 * whose results come back as bus events. The constructor builds two event tags specific to this
 * instance and registers for them. onBusEvent routes each matching result to the view: errors go
 * to onRequestError after the message is shown, a GiftInfo goes to a broadcast plus
 * onGiftReceived, a CouponInfo goes to onCouponReceived, and any other result goes to
 * onRequestFinished.
 */
package presenters;

import android.content.Intent;

import com.brivivia.android.ui2.welfare.loader.Gift648VipDL;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import app.device.ActivityUtils;
import broadcast.BroadcastSender;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 爽玩648 活动列表：分页取游戏（带礼包和代金券），领取礼包和代金券
 */
public class Gift648Presenter extends BaseListPresenter<Gift648Presenter.Callback, AppInfo> {

    public interface Callback extends BaseListPresenter.BaseListView<AppInfo> {
        void onGiftReceived(GiftInfo gift);

        void onCouponReceived(CouponInfo couponInfo);

        void onRequestFinished();

        void onRequestError();
    }

    public final String receiveGiftEvent;
    public final String receiveCouponEvent;

    public Gift648Presenter(Callback view) {
        super(view);
        // The class name plus the identity hash normally makes the tags differ between live
        // instances, so two open pages don't receive each other's claim results.
        String prefix = getClass().getName() + "@" + System.identityHashCode(this);
        receiveGiftEvent = prefix + "_RECEIVE_GIFT";
        receiveCouponEvent = prefix + "_RECEIVE_COUPON";
        // Registration happens in the constructor, before any claim can be sent with these tags.
        BusEventSender.register(this, receiveGiftEvent, receiveCouponEvent);
    }

    @Override
    public void loadData(String tag, int page, String lastId) {
        Gift648VipDL.loadPage(tag, Gift648VipDL.CMD_GIFT_648_LIST, AppInfo.class, page, lastId, pageSize);
    }

    public void receiveGift(String giftId) {
        Gift648VipDL.receiveGift(receiveGiftEvent, giftId);
    }

    public void receiveCoupon(CouponInfo couponInfo) {
        Gift648VipDL.receiveCoupon(receiveCouponEvent, couponInfo);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        boolean gift = receiveGiftEvent.equals(tag);
        // Events for other tags, and results that arrive after the view is no longer alive, are
        // ignored. The base class has already received the event on the line above.
        if ((!gift && !receiveCouponEvent.equals(tag)) || !ActivityUtils.isAlive(view)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if (!result.isSuccess()) {
            showError(result.getMessage());
            view.onRequestError();
        } else if (gift && result.getData() instanceof GiftInfo) {
            // Other listeners learn of the claimed gift through a broadcast before the view is
            // told.
            Intent intent = new Intent(SDKActions.GET_GIFTBAG_SUCCESS);
            intent.putExtra("giftInfo", (GiftInfo) result.getData());
            BroadcastSender.send(intent);
            view.onGiftReceived((GiftInfo) result.getData());
        } else if (!gift && result.getData() instanceof CouponInfo) {
            view.onCouponReceived((CouponInfo) result.getData());
        } else {
            // A success whose data doesn't fit the request kind only ends the request on the view.
            // An example is a gift claim answered without a GiftInfo.
            view.onRequestFinished();
        }
    }
}
