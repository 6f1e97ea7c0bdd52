/*
 * Lists each game in the luxury gift section with its gifts under it. Binding first shows the
 * game, then empties the holder's gift rows and adds one row per gift. The row and every gift get
 * the single listener stored by setOnMoreClickListener.
 */
package com.brivivia.android.ui2.welfare.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.ui2.welfare.model.GiftVipAppEntity;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.GiftInfo;

/**
 * 福利中心的豪华礼包区：每个游戏和它的礼包；点游戏或礼包都交给 setOnMoreClickListener 设置的监听（去完整列表领取）
 */
public class WelfareCenterGiftVipAdapter extends BaseRecyclerAdapter<GiftVipAppEntity, GiftAppHolder> {

    /**
     * Read at bind time, so set it before the list binds or rebind afterwards. While it is null,
     * rows get no click action.
     */
    public View.OnClickListener onMoreClickListener;

    /**
     * Hands the page source and entry name to the base adapter.
     */
    public WelfareCenterGiftVipAdapter(String pageSource, String entryName) {
        setPageSource(pageSource);
        setEntryName(entryName);
    }

    public void setOnMoreClickListener(View.OnClickListener listener) {
        this.onMoreClickListener = listener;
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
        // Holders are recycled, so the previous game's gifts must be cleared or they would pile up
        // under the next game.
        holder.clearBenefits();
        // A game with no gift list shows only its app row.
        if (entity.getGifts() != null) {
            for (GiftInfo gift : entity.getGifts()) {
                holder.addGift(gift, onMoreClickListener);
            }
        }
        holder.itemView.setOnClickListener(onMoreClickListener);
    }
}
