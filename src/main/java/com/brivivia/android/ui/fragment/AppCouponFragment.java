/*
 * Reuses the shared coupon screen for the app, adding the coupon type to the page arguments and
 * swapping in an app-specific adapter.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivivia.android.ui2.coupon.adapter.AppCouponListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.ui.fragment.CouponFragment;

/**
 * App 对应的优惠券界面
 */
public class AppCouponFragment extends CouponFragment {

    /**
     * The bundle from buildPageArguments already holds the page name and description; the type
     * goes in under the "type" key before the bundle is attached.
     */
    public static Fragment newInstance(int type, final String pageName, String pageDesc) {
        AppCouponFragment fragment = new AppCouponFragment();
        Bundle bundle = fragment.buildPageArguments(pageName, pageDesc);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<CouponInfo, ?> createAdapter() {
        // Hands the inherited couponType and the page source to the adapter.
        return new AppCouponListAdapter(couponType, getPageSource());
    }

}
