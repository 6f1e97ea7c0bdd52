/*
 * Lists the gifts the user has received, loaded by a ListLoader under CMD_MY_GIFT_LIST and shown
 * with a subclass of the game gift adapter. Tapping a row opens a GiftDialog with that item's code
 * and usage text.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.ui.fragment.GameGiftFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.GiftInfo;

import dialog.GiftDialog;
import loader.ListLoader;

/**
 * 我的礼包：用户领到的礼包和礼包码，点开看使用说明并可复制礼包码
 */
public class AppMyGiftListActivity extends BaseListActivity<ListLoader<GiftInfo>, GiftInfo> {

    /**
     * Command value handed to the ListLoader in createPresenter to pick which list is requested.
     */
    public static final int CMD_MY_GIFT_LIST = 10715;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的礼包");
    }

    @Override
    public void onItemClick(int position, GiftInfo itemData) {
        GiftDialog dialog = new GiftDialog(this, itemData.getCode(), itemData.getUseDesc());
        dialog.setTitleText("礼包码");
        dialog.show();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<GiftInfo, ?> createAdapter() {
        return new GameGiftFragment.GiftAdapter() {
            @Override
            public void onBindViewHolder(@NonNull GameGiftFragment.GiftViewHolder holder, int position) {
                // The parent binding runs first and tvDesc is set after it, so this code text is
                // the one that stays even if the parent also writes that view.
                super.onBindViewHolder(holder, position);
                holder.tvDesc.setText("礼包码：" + getItem(position).getCode());
            }
        };
    }

    @Override
    public ListLoader<GiftInfo> createPresenter() {
        return new ListLoader<>(this, GiftInfo.class, CMD_MY_GIFT_LIST, false);
    }
}
