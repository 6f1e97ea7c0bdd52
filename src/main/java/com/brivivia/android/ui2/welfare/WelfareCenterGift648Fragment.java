/*
 * Shows the 648 gift list with a page indicator as the first page of the welfare gift pager.
 * newInstance stores the list in the arguments, and onViewCreated reads them before building the
 * views. The parent later pushes fresh lists through setGifts. Both the view-more button and a tap
 * on any gift open the same full 648 list.
 */
package com.brivivia.android.ui2.welfare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.databinding.AppFragmentWelfareCenterGift648Binding;
import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.ui.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;

/**
 * 功能：爽玩648礼包
 */
public class WelfareCenterGift648Fragment extends BaseFragment {

    /**
     * Starts from the arguments and is replaced each time setGifts is called.
     */
    public List<AppInfo> gifts = null;
    /**
     * Created in initViews and dismissed in onDestroy.
     */
    public LoadingDialog loadingDialog;
    public AppFragmentWelfareCenterGift648Binding binding;

    /**
     * The page arguments carry the page name and the referring page, and the list is stored under
     * the key read back in readArguments.
     */
    public static WelfareCenterGift648Fragment newInstance(ArrayList<AppInfo> gifts, String statRefer){
        WelfareCenterGift648Fragment fragment = new WelfareCenterGift648Fragment();
        Bundle bundle = fragment.buildPageArguments("爽玩648", statRefer);
        bundle.putParcelableArrayList("648List", gifts);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView() {
        binding = AppFragmentWelfareCenterGift648Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Null until initViews has run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read first, because initViews decides visibility from gifts.
        readArguments();
        initViews();
    }

    /**
     * 读取传递过来的Arguments
     */
    public final void readArguments() {
        if (getArguments() != null) {
            gifts = getArguments().getParcelableArrayList("648List");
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
        // An empty list hides the list and its indicator. setGifts shows them once it gets a
        // non-empty list.
        if (gifts == null || gifts.size() <= 0) {
            binding.indicatorView.setVisibility(View.GONE);
            binding.giftListView.setVisibility(View.GONE);
        } else {
            binding.indicatorView.setVisibility(View.VISIBLE);
            binding.giftListView.setVisibility(View.VISIBLE);
            binding.giftListView.setDatas(gifts);
            // Attaching the indicator makes it follow the gift list.
            binding.indicatorView.attachTo(binding.giftListView);
        }
        binding.giftListView.setOnGiftClickListener(this::onGiftClick);
        binding.viewMore.setOnClickListener(this::onMoreClick);
    }

    /**
     * view全部按钮点击事件
     * @param view view
     */
    private void onMoreClick(View view) {
        AppNavigator.openGift648AllList(getPageName());
    }

    /**
     * 单个礼包点击事件
     * @param view view
     */
    private void onGiftClick(View view) {
        // A tap on any gift opens the full list, just like view more.
        AppNavigator.openGift648AllList(getPageName());
    }

    /**
     * 设置礼包列表
     * @param gifts 礼包列表
     */
    public void setGifts(List<AppInfo> gifts) {
        // A detached fragment ignores updates. The binding is used directly, so this must not be
        // called before onViewCreated.
        if (this.isDetached()) {
            return;
        }
        this.gifts = gifts;
        this.binding.giftListView.setDatas(gifts);
        // The data is always set, but the indicator is attached only when it is not yet visible.
        // If the page started empty and then gets 3 gifts, it is shown and attached once, and
        // later lists only replace the data. An empty list leaves visibility as it was.
        if (gifts != null && gifts.size() > 0
                && this.binding.indicatorView.getVisibility() != View.VISIBLE) {
            this.binding.indicatorView.setVisibility(View.VISIBLE);
            this.binding.giftListView.setVisibility(View.VISIBLE);
            this.binding.indicatorView.attachTo(this.binding.giftListView);
        }
    }

}
