/*
 * Lists the user's coupons of one type through a ListLoader for CMD_MY_COUPON_LIST. The type from
 * the arguments is sent as the "type" parameter and also given to the adapter.
 */
package com.brivivia.sdk.ui.fragment;

import androidx.annotation.Nullable;

import com.brivivia.android.ui2.coupon.adapter.CommonCouponListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.CouponInfo;

import loader.ListLoader;

/**
 * 我的代金券列表：参数 "type" 为 0 未使用、1 已使用、2 已过期。
 */
public class CouponFragment extends BaseListFragment<ListLoader<CouponInfo>, CouponInfo> {

    public static final int CMD_MY_COUPON_LIST = 10712;

    public int couponType;

    @Override
    public void readArguments() {
        // Without arguments, or without a "type" key, couponType stays 0, which means unused.
        if (getArguments() != null) {
            couponType = getArguments().getInt("type");
        }
    }

    @Override
    public ListLoader<CouponInfo> createPresenter() {
        // Reads couponType, so readArguments must have run before createPresenter; the same holds
        // for createAdapter.
        ListLoader<CouponInfo> loader = new ListLoader<>(this, CouponInfo.class, CMD_MY_COUPON_LIST, false);
        loader.addParam("type", couponType);
        return loader;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<CouponInfo, ?> createAdapter() {
        return new CommonCouponListAdapter(couponType);
    }
}
