/*
 * Binds each game as a GiftAppHolder: the game header, then one row per gift and one row per
 * coupon. The rows are rebuilt on every bind after clearBenefits. Gifts and coupons with no game
 * get this game set on them, so the item stored in a button's tag carries its game. All receive
 * buttons share the listener set through setOnReceiveClickListener.
 */
package com.brivivia.android.ui2.welfare.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

/**
 * 爽玩648 活动的游戏：每个游戏列出 648 礼包和代金券，领取按钮交给 setOnReceiveClickListener 设置的监听
 */
public class Gift648AllListAdapter extends BaseRecyclerAdapter<AppInfo, GiftAppHolder> {

    /**
     * Shared by every button. Each click identifies its item through the button tag set in
     * GiftAppHolder.
     */
    public View.OnClickListener onReceiveClickListener;

    public void setOnReceiveClickListener(View.OnClickListener listener) {
        this.onReceiveClickListener = listener;
    }

    @NonNull
    @Override
    public GiftAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return GiftAppHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftAppHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo app = getItem(position);
        holder.bindApp(app);
        // Without this call, a recycled holder would keep the previous game's rows above the new
        // ones.
        holder.clearBenefits();
        if (app.getGiftInfos() != null) {
            for (GiftInfo gift : app.getGiftInfos()) {
                // Only fills in a missing game; a game already set is kept.
                if (gift.getAppInfo() == null) {
                    gift.setAppInfo(app);
                }
                holder.addGift(gift, onReceiveClickListener);
            }
        }
        if (app.getCouponList() != null) {
            for (CouponInfo coupon : app.getCouponList()) {
                if (coupon.getAppInfo() == null) {
                    coupon.setAppInfo(app);
                }
                holder.addCoupon(coupon, onReceiveClickListener);
            }
        }
    }

    /**
     * Gives the base adapter the app id of each game row.
     */
    @Override
    public String getItemAppId(AppInfo item) {
        return item.getAppId();
    }
}
