/*
 * Shows one list of game activities for a single game, either limited-time or long-term.
 * newInstance stores the game ID and list type in the arguments and readArguments restores them.
 * createPresenter turns those fields into the loader's id and type parameters, so readArguments
 * has to run before the presenter is built. After each load or refresh, an empty adapter makes the
 * fragment post a bus event naming its list type, which GameActivityListV2Activity uses to hide
 * that tab. Row taps follow the item's JumpInfo, while clicks passed to the adapter's listener
 * open a link or the service center.
 */
package com.brivivia.android.ui2.gamedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.action.AppNavigator;

import com.brivivia.android.R;
import com.brivivia.android.ui2.gamedetail.adapter.GameActivityListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.JumpInfo;

import java.lang.ref.WeakReference;

import loader.ListLoader;

import paging.PageData;

import util.BusEventSender;

import app.device.ActivityUtils;

/**
 * 功能描述: 游戏活动列表Fragment
 */
public class GameActivityListFragment extends BaseListFragment<ListLoader<GameActivityInfo>, GameActivityInfo> {

    // 游戏ID
    public String appId;
    // 活动类型：1 限时活动 0 长期活动
    public int dataType;

    public static GameActivityListFragment newInstance(String appId, int dataType, String tabTitle, String fromPage) {
        GameActivityListFragment fragment = new GameActivityListFragment();
        Bundle bundle = fragment.buildPageArguments(tabTitle, fromPage);
        bundle.putString("appId", appId);
        bundle.putInt("dataType", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            this.appId = getArguments().getString("appId");
            this.dataType = getArguments().getInt("dataType");
        }
    }

    @Override
    public ListLoader<GameActivityInfo> createPresenter() {
        // Both the game ID and the list type are sent as strings built by concatenation.
        ListLoader<GameActivityInfo> loader = new ListLoader<>(this, GameActivityInfo.class,
                10912, false);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", "" + this.appId);
        params.put("type", "" + this.dataType);
        loader.setParams(params);
        return loader;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<GameActivityInfo, ?> createAdapter() {
        GameActivityListAdapter adapter = new GameActivityListAdapter();
        ActivityClickListener clickListener = new ActivityClickListener(this);
        adapter.setClickListener(clickListener);
        return adapter;
    }

    /**
     * Posts a bus event rather than showing a toast, and only when the list is empty. dataType 1
     * posts the limited-time event; any other value posts the long-term event.
     */
    public final void showNoDataToast() {
        if (adapter.getItemCount() <= 0) {
            if (dataType == 1) {
                BusEventSender.post("BUS_ACTIVITY_NO_DATA_TIME");
            } else {
                BusEventSender.post("BUS_ACTIVITY_NO_DATA_LONG");
            }
        }
    }

    @Override
    public void onItemClick(int position, GameActivityInfo data) {
        // Items without JumpInfo do nothing on click; the item goes to the activity page as extra.
        JumpInfo jumpInfo = data.getJumpInfo();
        if (jumpInfo != null) {
            // The extra carries the whole item as JSON, labelled with its class name so the jump
            // target can read it back, and the source records this page.
            jumpInfo.setDataClass("GameActivityInfo");
            jumpInfo.setExtra(data.toJson());
            jumpInfo.setSource(getPageSource());
            AppNavigator.handleJump(jumpInfo);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.ppx_view_bg_f9);
    }

    /**
     * Holds the fragment weakly, so the adapter keeping this listener does not keep the fragment
     * alive; clicks are ignored once the fragment is gone or no longer alive.
     */
    public static class ActivityClickListener implements View.OnClickListener {

        public final WeakReference<GameActivityListFragment> fragmentRef;

        public ActivityClickListener(GameActivityListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            GameActivityListFragment fragment = this.fragmentRef.get();
            if (!ActivityUtils.isAlive(fragment)) {
                return;
            }

            // The clicked view's tag must hold a GameActivityInfo; an untagged view is ignored.
            GameActivityInfo info = (GameActivityInfo) v.getTag();
            if (info == null) {
                return;
            }

            // Only action type 2 does anything. It uses the same link handling as
            // AppActivityWebActivity: an empty link opens the service center, a link containing
            // "http" is opened unchanged, and anything else gets the https scheme prefix.
            if (info.getActionType() == 2) {
                if (TextUtils.isEmpty(info.getLinkUrl())) {
                    AppNavigator.openServiceCenter(fragment.getPageSource());
                } else if (info.getLinkUrl().contains("http")) {
                    ActivityUtils.openUrl(info.getLinkUrl());
                } else {
                    ActivityUtils.openUrl("https://" + info.getLinkUrl());
                }
            }
        }
    }

    @Override
    public void onDataLoaded(PageData<GameActivityInfo> pageData, boolean isRefresh) {
        // The empty check runs after the base class has handled the page, so it sees the adapter
        // as this load left it.
        super.onDataLoaded(pageData, isRefresh);
        showNoDataToast();
    }

    @Override
    public void onDataRefreshed(PageData<GameActivityInfo> pageData, boolean isRefresh) {
        super.onDataRefreshed(pageData, isRefresh);
        showNoDataToast();
    }
}
