/*
 * Shows the VIP gift list as the second page of the welfare gift pager and records which VIP gift
 * id the user has seen. newInstance puts the list and the latest id in the arguments, and
 * onViewCreated reads them before building the views. The parent then refreshes both through
 * setVipList and setLastVipGiftId. When a logged-in user opens the full list, the id is written to
 * AppPreferences, which is where the parent's red dot compares against. A logged-out user is sent
 * to login with a toast.
 */
package com.brivivia.android.ui2.welfare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brivivia.android.databinding.AppFragmentWelfareCenterGiftVipBinding;
import com.brivivia.android.ui2.welfare.adapter.WelfareCenterGiftVipAdapter;
import com.brivivia.android.ui2.welfare.model.GiftVipAppEntity;
import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.ui.widget.LoadingDialog;

import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;
import app.action.AppPreferences;
import account.UserSession;

/**
 * 功能：豪华礼包
 */
public class WelfareCenterGiftVipFragment extends BaseFragment {

    public List<GiftVipAppEntity> vipGifts = null;
    public LoadingDialog loadingDialog;
    public AppFragmentWelfareCenterGiftVipBinding binding;
    public WelfareCenterGiftVipAdapter vipAdapter;
    /**
     * Holds the newest VIP gift id; the parent reads it through getLastVipGiftId for its red dot
     * check.
     */
    public String lastVipGiftId = "";

    public static WelfareCenterGiftVipFragment newInstance(ArrayList<GiftVipAppEntity> vipGifts, String lastVipGiftId,
                                                           String statRefer) {
        WelfareCenterGiftVipFragment fragment = new WelfareCenterGiftVipFragment();
        Bundle bundle = fragment.buildPageArguments("豪华礼包", statRefer);
        bundle.putParcelableArrayList("vipList", vipGifts);
        bundle.putString("lastVipGiftId", lastVipGiftId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView() {
        binding = AppFragmentWelfareCenterGiftVipBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        // The arguments must be read first, because initViews builds the adapter only when the
        // list is present.
        initViews();
    }

    /**
     * 读取传递过来的Arguments
     */
    public final void readArguments() {
        if (getArguments() != null) {
            vipGifts = getArguments().getParcelableArrayList("vipList");
            // Falls back to an empty id when the key is absent.
            lastVipGiftId = getArguments().getString("lastVipGiftId", "");
        }
    }

    /**
     * 初始化Views
     */
    @SuppressLint("SetTextI18n")
    public final void initViews() {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setLoadingText("正在请求服务器...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter is built only when the arguments carried a list. Without one, vipAdapter
        // stays null and setVipList ignores every later update.
        if (vipGifts != null) {
            vipAdapter = new WelfareCenterGiftVipAdapter(getPageSource(), getPageName());
            vipAdapter.addAll(vipGifts);
            binding.recyclerView.setAdapter(vipAdapter);
            binding.tvSubtitle.setText("每周免费提供限量福利！");
            binding.tvViewAll.setText("查看完整礼包列表");
            binding.tvViewAll.setOnClickListener(this::onViewAllClick);
            // Clicks on "more" inside list items take the same path as the view-all text, with the
            // login check.
            vipAdapter.setOnMoreClickListener(this::onVipGiftClick);
        }
    }

    public void setLastVipGiftId(String lastVipGiftId) {
        this.lastVipGiftId = lastVipGiftId;
    }

    /**
     * Read by the parent's loadData to decide whether the red dot shows.
     */
    public String getLastVipGiftId()  {
        return lastVipGiftId;
    }

    /**
     * 设置礼包列表
     *
     * @param gifts 礼包列表
     */
    public void setVipList(List<GiftVipAppEntity> gifts) {
        // Updates are dropped when no adapter was built in initViews.
        if (this.vipAdapter == null) {
            return;
        }
        this.vipGifts = gifts;
        this.vipAdapter.setData(gifts);
    }

    /**
     * 查看完整礼包列表点击事件
     *
     * @param view view
     */
    private void onViewAllClick(View view) {
        // Opening the full list requires login; otherwise the login page opens and the click stops
        // here.
        if (!UserSession.isLogin()) {
            AppNavigator.openLogin();
            ToastUtils.show("请先登录");
            return;
        }
        // Stores the id as it is, even when empty, unlike onVipGiftClick, which skips an empty id.
        // Storing it marks the gift as seen and clears the parent's red dot on its next check.
        AppPreferences.getInstance().setMainTabWelfareCenterGiftVipId(lastVipGiftId);
        AppNavigator.openGiftVipAllList(getPageName());
    }

    /**
     * 礼包列表项点击事件
     *
     * @param view view
     */
    private void onVipGiftClick(View view) {
        if (!UserSession.isLogin()) {
            AppNavigator.openLogin();
            ToastUtils.show("请先登录");
            return;
        }
        // An empty id leaves the stored value unchanged.
        if (!TextUtils.isEmpty(lastVipGiftId)) {
            AppPreferences.getInstance().setMainTabWelfareCenterGiftVipId(lastVipGiftId);
        }
        AppNavigator.openGiftVipAllList(getPageName());
    }
}
