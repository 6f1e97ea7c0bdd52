/*
 * Feeds the coupon-zone list through the base list presenter, which is told the command and the
 * item class to page through. It also listens for the coupon-claimed broadcast and forwards the
 * app id and coupon id to the page.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.AppCouponListInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import java.util.ArrayList;

/**
 * 领券专区：分页取有代金券的游戏（每页的 extra 为通用券列表的 JSON）；
 * 有券领取成功时通知页面把列表里同一张券标为已领取。
 */
public class CouponPresenter extends BaseListPresenter<CouponPresenter.CouponListener, AppCouponListInfo> {

    public static final int CMD_COUPON_ZONE = 10713;

    public interface CouponListener extends BaseListPresenter.BaseListView<AppCouponListInfo> {
        void onCouponUsed(String appId, int couponId);
    }

    public CouponPresenter(CouponListener view) {
        super(view);
    }

    @Override
    public int getDataType() {
        return CMD_COUPON_ZONE;
    }

    @Override
    public Class getItemClass() {
        return AppCouponListInfo.class;
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        // Appending to the base's list registers the coupon-claimed broadcast alongside whatever
        // the base already listens for.
        actions.add(Actions.GET_COUPON_SUCCESS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base handling runs first for every broadcast; the coupon branch only adds to it.
        super.onReceive(context, intent);
        if (TextUtils.equals(Actions.GET_COUPON_SUCCESS, intent.getAction()) && view != null) {
            // A missing couponId extra arrives as 0, and a missing appId as null.
            view.onCouponUsed(intent.getStringExtra("appId"), intent.getIntExtra("couponId", 0));
        }
    }
}
