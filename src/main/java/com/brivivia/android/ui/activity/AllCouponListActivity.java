/*
 * Coupon zone list in which each row is an app with its coupons, under a header that shows more
 * coupons. CouponHeaderProvider inflates that header and stores it and its CouponListVView on the
 * activity. After every load or refresh, the page data's extra string is parsed into CouponInfo
 * items and shown there. Row taps open the app's detail page, the title action opens my coupons,
 * and onCouponUsed marks a used coupon in the adapter's data.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.AppCouponListInfo;
import com.brivivia.android.ui.adapter.AllCouponListAdapter;
import com.brivivia.android.ui.widget.container.CouponListVView;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import app.action.AppNavigator;
import app.presenter.CouponPresenter;

import helper.BaseListHelper;

import paging.PageData;

import analytics.AnalyticsTracker;

public class AllCouponListActivity extends BaseListActivity<CouponPresenter, AppCouponListInfo>
        implements CouponPresenter.CouponListener {

    /**
     * Both fields are assigned only in CouponHeaderProvider.createHeaderView, and showCoupons
     * reads couponListView from there.
     */
    public View headerView;
    public CouponListVView couponListView;

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppCouponListInfo, ?> createAdapter() {
        return new AllCouponListAdapter(getPageSource());
    }

    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("领券专区");
        setTitleAction(R.id.tv_title_text, "我的代金券", this::onCouponCenterClick);
        setRefreshEnabled(false);
    }

    /**
     * 列表项点击回调
     */
    @Override
    public void onItemClick(int position, AppCouponListInfo couponListInfo) {
        // Rows without app info are ignored; otherwise the detail page gets the list's page
        // source.
        if (couponListInfo != null) {
            AppInfo appInfo = couponListInfo.getAppInfo();
            if (appInfo != null) {
                AppNavigator.openGameDetailWithSource(
                        appInfo.getAppId(),
                        appInfo.getAppName(), getPageSource());
            }
        }
    }

    /**
     * 数据加载完毕回调
     */
    @Override
    public void onDataLoaded(PageData<AppCouponListInfo> data, boolean bEnd) {
        super.onDataLoaded(data, bEnd);
        // The header coupons are reloaded from the extra on each page load as well as on refresh.
        showCoupons(data.getExtra());
    }


    /**
     * 数据刷新完毕回调
     */
    @Override
    public void onDataRefreshed(PageData<AppCouponListInfo> data, boolean bEnd) {
        super.onDataRefreshed(data, bEnd);
        showCoupons(data.getExtra());
    }

    /**
     * 显示代金券
     */
    public final void showCoupons(String coupons) {
        // An empty extra leaves the header as it was. Any exception in the try is printed and
        // skips the remaining updates, so the header may stay hidden.
        if (!TextUtils.isEmpty(coupons)) {
            try {
                List<CouponInfo> couponInfoList = CouponInfo.parseList(coupons);
                couponListView.setDatas(couponInfoList);
                couponListView.setVisibility(View.VISIBLE);
                couponListView.setPageSource(getPageSource());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onCouponUsed(String appId, int couponId) {
        // Finds the row by app id through the adapter's key lookup. A missing adapter, blank id,
        // unknown app or empty coupon list each return without changes.
        if (adapter == null || TextUtils.isEmpty(appId)) {
            return;
        }
        AppCouponListInfo couponListInfo = adapter.getItemByKey(appId);
        if (couponListInfo == null) {
            return;
        }
        List<CouponInfo> couponInfoList = couponListInfo.getCouponList();
        if (couponInfoList == null || couponInfoList.size() <= 0) {
            return;
        }
        // Every coupon with a matching id gets status 1 and a full redraw, once per match, because
        // the loop does not stop at the first hit.
        for (CouponInfo couponInfo : couponInfoList) {
            if (couponInfo.getCouponId() == couponId) {
                couponInfo.setStatus(1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onCouponCenterClick(View view) {
        AppNavigator.openAppCoupon(getPageSource());
    }

    @Override
    public void reportPageDuration() {
        super.reportPageDuration();
        HashMap<String, String> map = new HashMap<>();
        // Reports the stay time under entrance 78 with the same event name the
        // activity-and-strategy page uses.
        map.put("entranceID", "78");
        map.put("entranceName", "每日送券");
        map.put("duration", String.valueOf(duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", map);
    }

    @Override
    public BaseListHelper createListHelper() {
        return new CouponHeaderProvider(this);
    }

    public static class CouponHeaderProvider extends BaseListHelper<AppCouponListInfo> {
        /**
         * A soft reference, so the helper does not strongly hold the activity. If it has been
         * cleared, the base header is used and the activity's header fields stay unset.
         */
        public final SoftReference<AllCouponListActivity> activityRef;

        public CouponHeaderProvider(AllCouponListActivity activity) {
            // Reads the activity's recyclerView and listCallback at construction time.
            super(activity.recyclerView, activity.listCallback);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            AllCouponListActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            activity.headerView = LayoutInflater.from(activity)
                    .inflate(R.layout.app_view_all_coupon_header, null);
            activity.couponListView = (CouponListVView) activity.headerView
                    .findViewById(R.id.collection_common_list);
            return activity.headerView;
        }
    }
}
