/*
 * Lists a game's gift packs, normal ones followed by VIP ones, and opens a gift's detail on click.
 * The host page pushes data through setGiftData, which may come before or after the views exist.
 * giftInfos buffers that data, and showGifts draws only once recyclerView is set, so initViews
 * then draws whatever was buffered. appInfo is kept alongside because the detail screen is opened
 * with both the gift and its game.
 */
package com.brivivia.android.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;

/**
 * 游戏的礼包列表（普通礼包在前，VIP 礼包在后），点击打开礼包详情。数据由所在页面通过 setGiftData 给出。
 */
public class GameGiftFragment extends BaseLifeCycleFragment {

    public AppInfo appInfo;
    /**
     * Final and reused: each setGiftData call clears and refills it rather than replacing it.
     */
    public final List<GiftInfo> giftInfos = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView tvEmpty;
    public final GiftAdapter adapter = new GiftAdapter();

    public static GameGiftFragment newInstance() {
        return new GameGiftFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_game_gift;
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        tvEmpty = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // appInfo is read when the click happens, so a later setGiftData call changes which game a
        // click refers to.
        adapter.setOnItemClickListener((position, item) -> AppNavigator.openGiftBagDetail(item, appInfo));
        showGifts();
    }

    /**
     * 可在页面创建前调用，数据会在页面创建后显示
     */
    public void setGiftData(AppInfo appInfo, List<GiftInfo> giftInfoList, List<GiftInfo> vipGiftList) {
        this.appInfo = appInfo;
        // Each call replaces the list. Null lists are skipped, so passing both as null empties it.
        giftInfos.clear();
        if (giftInfoList != null) {
            giftInfos.addAll(giftInfoList);
        }
        if (vipGiftList != null) {
            giftInfos.addAll(vipGiftList);
        }
        showGifts();
    }

    public final void showGifts() {
        // recyclerView is set only in initViews, so this doubles as the check that the views are
        // ready.
        if (recyclerView == null) {
            return;
        }
        adapter.setData(giftInfos);
        // tvEmpty is assigned in initViews together with recyclerView, so it is non-null here.
        tvEmpty.setVisibility(giftInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static class GiftAdapter extends BaseRecyclerAdapter<GiftInfo, GiftViewHolder> {

        @NonNull
        @Override
        public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_mock_game_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            GiftInfo giftInfo = getItem(position);
            // A null item leaves the recycled holder showing whatever it displayed last.
            if (giftInfo != null) {
                holder.tvTitle.setText(giftInfo.getTitle());
                holder.tvDesc.setText(giftInfo.getUseDesc());
            }
        }
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        public final TextView tvDesc;

        GiftViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
