/*
 * Gift list grouped by app. When onGiftClick delivers a gift with its code, the activity swaps it
 * into that app's gift list, pushes the list to the adapter, shows the code dialog and broadcasts
 * GET_MINE_INFO. The title bar has a customer service entry, and row clicks do nothing.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.ui.adapter.AppGiftListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import app.action.AppNavigator;
import app.presenter.GiftListData;

import broadcast.BroadcastSender;

import dialog.GiftDialog;

import java.util.List;

public class AppAllGiftListActivity extends BaseListActivity<GiftListData, AppInfo>
        implements GiftListData.GiftListener {

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new AppGiftListAdapter(presenter);
    }

    @Override
    public GiftListData createPresenter() {
        return new GiftListData(this);
    }

    @Override
    public void onItemClick(int position, AppInfo model) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("礼包");
        // 标题栏客服入口
        setTitleViewClickListener(R.id.iv_title_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openCustomerService();
            }
        });
    }

    @Override
    public void onGiftClick(GiftInfo giftInfo) {
        if (giftInfo != null) {
            // The owning row is found by the gift's app id, and replaceGift returns early when
            // this yields no app.
            int index = adapter.getPositionByKey(giftInfo.getAppId());
            AppInfo appInfo = adapter.getItem(index);
            replaceGift(appInfo, giftInfo);
            new GiftDialog(this, giftInfo.getCode(), giftInfo.getUseDesc()).show();
            BroadcastSender.send(new Intent(Actions.GET_MINE_INFO));
        }
    }

    public final void replaceGift(AppInfo appInfo, GiftInfo giftInfo) {
        if (appInfo == null || giftInfo == null) {
            return;
        }
        List<GiftInfo> giftInfos = appInfo.getGiftInfos();
        if (giftInfos != null) {
            for (int i = 0; i < giftInfos.size(); i++) {
                GiftInfo mod = giftInfos.get(i);
                // Entries are matched by gift id, so the new object takes each older copy's place
                // and keeps its position.
                if (TextUtils.equals(giftInfo.getGiftId(), mod.getGiftId())) {
                    giftInfos.set(i, giftInfo);
                }
            }
        }
        ((AppGiftListAdapter) adapter).setGiftList(giftInfos);
    }
}
