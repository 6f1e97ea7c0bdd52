/*
 * Lists the coupons of one game using AppCouponListAdapter; the game is passed in as the
 * "KEY_APPINFO" parcelable extra. getIntentData fills appInfo and appId, and createPresenter hands
 * appId to CouponListPresenter. onCreate shows a loading state and asks the presenter to load. The
 * presenter answers through onCouponListLoaded or onCouponLoadFailed, and both end the loading
 * state.
 */
package com.brivivia.android.ui2.gamedetail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.action.AppNavigator;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppGamedetailGameCouponListBinding;
import com.brivivia.android.ui2.coupon.adapter.AppCouponListAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;

import loading.LoadingHelper;

import java.util.List;

import app.presenter2.CouponListPresenter;

public class GameDetailCouponListActivity extends BaseTitleActivity<CouponListPresenter> implements CouponListPresenter.CouponListView {

    /**
     * Defaults to empty so the presenter gets a non-null ID when the extra carries no app info.
     */
    public String appId = "";
    public AppInfo appInfo;
    public LoadingHelper pageLoader;
    public AppCouponListAdapter couponAdapter;
    public AppGamedetailGameCouponListBinding binding;
    
    @Override
    public View createContentView() {
        binding = AppGamedetailGameCouponListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("代金券领取");
        binding.layoutTitle.tvTitle.setTextColor(getResources().getColor(R.color.ppx_text_title));
        // The title action opens the user's own coupon list, with this page as the source.
        setTitleAction(R.id.tv_title_text, "我的代金券", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openAppCoupon(getPageSource());
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter = new AppCouponListAdapter(getPageSource());
        binding.recyclerView.setAdapter(couponAdapter);

        pageLoader = new LoadingHelper(binding.recyclerView);
        pageLoader.showLoading();

        presenter.loadCoupons();
    }

    @Override
    public void getIntentData() {
        appInfo = getIntent().getParcelableExtra("KEY_APPINFO");
        if (appInfo != null) {
            appId = appInfo.getAppId();
        }
    }

    @Override
    public CouponListPresenter createPresenter() {
        return new CouponListPresenter(this, appId);
    }

    @Override
    public void onCouponListLoaded(List<CouponInfo> couponInfos) {
        pageLoader.showContent();
        // A null or empty result keeps whatever the adapter already shows; otherwise the list is
        // replaced.
        if (couponInfos != null && couponInfos.size() > 0) {
            for (CouponInfo couponInfo : couponInfos) {
                // Each coupon gets this page's game attached. The adapter uses it for the claim's
                // game ID, the success toast and broadcast, and the install check that chooses
                // between the use button and the got icon.
                couponInfo.setAppInfo(appInfo);
            }
            couponAdapter.clear();
            couponAdapter.addAll(couponInfos);
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCouponLoadFailed() {
        // A failure only drops the loading state, leaving the list as it was.
        pageLoader.showContent();
    }

}
