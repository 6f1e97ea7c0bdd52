/*
 * Shows a list of past sign-ins under a header that sums up signed days and coins gained. The list
 * base class gets its adapter, presenter and list helper from the factory methods here. The
 * helper's createHeaderView inflates the header and writes its text views back into this
 * activity's fields. onCreate asks the presenter for the summary, which comes back through
 * showSignSummary and is written only into header views that already exist. Load-more is switched
 * off in the helper, which shows a bottom hint instead.
 */
package com.brivivia.android.ui2.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import channel.ChannelUtils;

import com.brivivia.android.R;
import com.brivivia.android.ui2.sign.adapter.SignRecordAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import helper.BaseListHelper;

import model.SignRecordItem;

import presenter.SignRecordPresenter;

import java.lang.ref.SoftReference;

/**
 * 功能：签到记录
 */
public class SignRecordActivity
        extends BaseListActivity<SignRecordPresenter, SignRecordItem>
        implements SignRecordPresenter.SignRecordView {

    /**
     * Header text views. They stay null until the helper's createHeaderView fills them, which is
     * why every use checks for null.
     */
    public TextView signedDaysView; // 已签到天数
    public TextView gotCoinsView; // 已获取金额

    public TextView signedDaysDescView; // 已签到天数描述
    public TextView gotCoinsDescView; // 已获取金额描述

    @Override
    public void onItemClick(int position, SignRecordItem item) {

    }

    @Override
    public void showSignSummary(String signedDays, String gotCoins) {
        // Empty strings are skipped, so a blank summary value leaves the header's layout text in
        // place.
        if (signedDaysView != null && !TextUtils.isEmpty(signedDays)) {
            signedDaysView.setText(signedDays);
        }
        if (gotCoinsView != null && !TextUtils.isEmpty(gotCoins)) {
            gotCoinsView.setText(gotCoins);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("签到记录");
        contentView.setBackgroundColor(getResources().getColor(R.color.ppx_view_white));

        // The coins caption is relabelled only in coupon mode, and only if the header has already
        // been inflated by this point; otherwise the layout's own caption stays.
        if (gotCoinsDescView != null) {
            if (ChannelUtils.isCouponMode()) {
                gotCoinsDescView.setText("累计获得点券");
            }
        }

        // The cast matches the presenter built in createPresenter. The summary arrives later
        // through showSignSummary.
        if (presenter != null) {
            ((SignRecordPresenter) presenter).loadSignSummary();
        }
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<SignRecordItem, ?> createAdapter() {
        return new SignRecordAdapter();
    }

    /**
     * 签到记录头部
     */
    @Override
    public BaseListHelper createListHelper() {
        return new SignRecordHeaderProvider(this);
    }

    /**
     * 签到记录头部
     */
    public static class SignRecordHeaderProvider
            extends BaseListHelper<SignRecordItem> {

        /**
         * A soft reference, so the helper does not hold the activity strongly. If it has been
         * cleared, createHeaderView falls back to the base header and the activity fields stay
         * null.
         */
        public final SoftReference<SignRecordActivity> activityRef;

        public SignRecordHeaderProvider(SignRecordActivity activity) {
            // Reads the activity's recyclerView and listCallback at construction time.
            super(activity.recyclerView, activity.listCallback);
            setBottomHint("全部加载完毕");
            setLoadMoreEnabled(false);

            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            SignRecordActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }

            View headerView = View.inflate(activity, R.layout.app_view_header_sign_record, null);
            activity.signedDaysView = headerView.findViewById(R.id.tv_signed_days);
            activity.gotCoinsView = headerView.findViewById(R.id.tv_got_coins);
            activity.signedDaysDescView = headerView.findViewById(R.id.tv_signed_days_desc);
            activity.gotCoinsDescView = headerView.findViewById(R.id.tv_got_coins_desc);
            return headerView;
        }
    }

    @Override
    public SignRecordPresenter createPresenter() {
        return new SignRecordPresenter(this);
    }
}
