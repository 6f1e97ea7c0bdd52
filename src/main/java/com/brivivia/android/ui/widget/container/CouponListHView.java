/*
 * A horizontal RecyclerView that shows one game's coupons through AppCouponListAdapter. setAppInfo
 * supplies the owning game, which setDatas copies into coupons that lack one. An optional
 * HomeModuleIndicator is attached to follow scrolling. setAppInfo should be called before setDatas
 * for the game to be filled in.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui.widget.HomeModuleIndicator;
import com.brivivia.android.ui2.coupon.adapter.AppCouponListAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.util.List;

/**
 * 横排的一个游戏的代金券，可直接领取；下方指示条跟随横向滚动
 */
public class CouponListHView extends RecyclerView {

    /**
     * Created with an empty page source; setPageSource changes it later.
     */
    public final AppCouponListAdapter adapter = new AppCouponListAdapter("");
    public AppInfo appInfo;
    public HomeModuleIndicator indicator;

    public CouponListHView(Context context) {
        this(context, null);
    }

    public CouponListHView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // Disabled so this horizontal list does not take part in the parent's nested scrolling.
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
    }

    /**
     * 券所属的游戏，领取时带上游戏 id
     */
    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Attaches at once when set, and setDatas attaches again after new data arrives.
     */
    public void setHomeModuleIndicator(HomeModuleIndicator indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            indicator.attachTo(this);
        }
    }

    /**
     * Only coupons without an AppInfo get the current game; existing ones are kept, and nothing is
     * filled if appInfo is still null.
     */
    public void setDatas(List<CouponInfo> coupons) {
        if (coupons != null && appInfo != null) {
            for (CouponInfo coupon : coupons) {
                if (coupon.getAppInfo() == null) {
                    coupon.setAppInfo(appInfo);
                }
            }
        }
        adapter.setData(coupons);
        // Jumps back to the first coupon so a reused view does not keep its old scroll offset.
        scrollToPosition(0);
        if (indicator != null) {
            // Re-attaching lets the indicator reflect the new item count.
            indicator.attachTo(this);
        }
    }

    public void setPageSource(String pageSource) {
        adapter.setPageSource(pageSource);
    }
}
