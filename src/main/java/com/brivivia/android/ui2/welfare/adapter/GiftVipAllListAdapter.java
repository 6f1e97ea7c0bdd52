/*
 * Binds each GiftVipAppEntity as a GiftAppHolder: the entity's game as the header, then one row
 * per gift. Earlier rows are cleared first because holders are reused. Gifts without a game get
 * the entity's game, which may itself be null, and a null game hides the header. All receive
 * buttons share the listener set through setOnReceiveClickListener.
 */
package com.brivivia.android.ui2.welfare.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.ui2.welfare.model.GiftVipAppEntity;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.GiftInfo;

/**
 * 豪华礼包的游戏：每个游戏列出它的礼包，领取按钮交给 setOnReceiveClickListener 设置的监听
 */
public class GiftVipAllListAdapter extends BaseRecyclerAdapter<GiftVipAppEntity, GiftAppHolder> {

    /**
     * Read at bind time, so rows bound before it is set keep the old listener.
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
        GiftVipAppEntity entity = getItem(position);
        holder.bindApp(entity.getAppInfo());
        holder.clearBenefits();
        // A null gift list leaves only the game header.
        if (entity.getGifts() != null) {
            for (GiftInfo gift : entity.getGifts()) {
                if (gift.getAppInfo() == null) {
                    gift.setAppInfo(entity.getAppInfo());
                }
                holder.addGift(gift, onReceiveClickListener);
            }
        }
    }
}
