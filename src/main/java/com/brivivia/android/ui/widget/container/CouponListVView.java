/*
 * A vertical RecyclerView of coupons that hands data and page source straight to an
 * AppCouponListAdapter.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui2.coupon.adapter.AppCouponListAdapter;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.util.List;

/**
 * 竖排的代金券列表（领券专区顶部的通用券），可直接领取
 */
public class CouponListVView extends RecyclerView {

    public final AppCouponListAdapter adapter = new AppCouponListAdapter("");

    public CouponListVView(Context context) {
        this(context, null);
    }

    public CouponListVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // Disabled so the list scrolls together with the enclosing page.
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
    }

    public void setDatas(List<CouponInfo> coupons) {
        adapter.setData(coupons);
    }

    public void setPageSource(String pageSource) {
        adapter.setPageSource(pageSource);
    }
}
