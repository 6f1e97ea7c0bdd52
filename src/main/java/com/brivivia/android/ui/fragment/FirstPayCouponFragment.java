/*
 * Shows the coupons passed in the arguments under "couponInfos" and lets the user claim them
 * through SubmitFormPresenter. The click handler needs a logged-in user. Coupons with status 1
 * open the game: an installed game is launched, otherwise the game detail page opens. Other
 * coupons need a bound phone number and are sent to claimCoupon. The presenter drives a progress
 * dialog through showLoading, onSubmitSuccess and onSubmitFailed. On success it returns an app id,
 * and the matching coupons are set to status 1 and opened the same way.
 */
package com.brivivia.android.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.FirstPayCouponAdapter;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;

import app.action.AppNavigator;
import app.device.ActivityUtils;
import app.presenter.SubmitFormPresenter;
import account.UserSession;
import util.ToastUtils;

import java.util.ArrayList;

/**
 * 页面描述：首充券页面
 * <p>
 */
@Deprecated
public class FirstPayCouponFragment extends BaseMvpFragment<SubmitFormPresenter> implements SubmitFormPresenter.SubmitFormView {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Read from the arguments, given to the adapter, and searched again in onSubmitSuccess to find
     * the claimed coupon.
     */
    public ArrayList<CouponInfo> coupons;
    /**
     * Cannot be cancelled by the user, so it stays until onSubmitSuccess or onSubmitFailed
     * dismisses it.
     */
    public ProgressDialog loadingDialog;
    public FirstPayCouponAdapter couponAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_first_pay_coupon;
    }

    @Override
    public SubmitFormPresenter createPresenter() {
        return new SubmitFormPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Returns null if the key is absent; onSubmitSuccess checks for a null or empty list
        // before using it.
        coupons = bundle.getParcelableArrayList("couponInfos");
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("正在请求服务器...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        couponAdapter = new FirstPayCouponAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is cast to CouponInfo; a null tag fails the check below
                // and the click does nothing.
                CouponInfo couponInfo = (CouponInfo) v.getTag();
                // The login check runs before anything else, including for coupons that are
                // already claimed.
                if (!UserSession.isLogin()) {
                    ToastUtils.show("请先登录");
                    AppNavigator.openLogin();
                    return;
                }
                if (couponInfo != null && couponInfo.getAppInfo() != null) {
                    AppInfo appInfo = couponInfo.getAppInfo();
                    // Status 1 is the value onSubmitSuccess sets after a claim, so these coupons
                    // skip the server and only open the game.
                    if (couponInfo.getStatus() == 1) {
                        boolean installed = ActivityUtils.isInstalled(appInfo.getPackageName());
                        if (installed) {
                            ActivityUtils.launchApp(getActivity(), appInfo.getPackageName());
                            ToastUtils.show("首充券已领取，请进入游戏使用");
                        } else {
                            AppNavigator.openGameDetailWithSource(appInfo.getAppId(), appInfo.getAppName(), getPageSource());
                            ToastUtils.show("首充券已领取，请下载游戏使用");
                        }

                    } else {
                        if (!UserSession.isLogin()) {
                            AppNavigator.openLogin();
                            ToastUtils.show("请先登录");
                            return;
                        } else if (TextUtils.isEmpty(UserSession.getUserInfo().getPhone())) {
                            AppNavigator.openRebindPhone();
                            ToastUtils.show("请先绑定手机号");
                            return;
                        } else {
                            // The reply comes back through showLoading and then onSubmitSuccess or
                            // onSubmitFailed.
                            presenter.claimCoupon(couponInfo.getCouponId(), appInfo.getAppId(), couponInfo.getCouponType());
                        }
                    }
                }
            }
        });
        couponAdapter.setDatas(coupons);
        mRecyclerView.setAdapter(couponAdapter);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void onSubmitSuccess(String data) {
        loadingDialog.dismiss();
        // data is compared against app ids; an empty value only closes the dialog.
        if (!TextUtils.isEmpty(data)) {
            if (coupons == null || coupons.size() == 0) return;
            int size = coupons.size();
            // The loop does not stop at the first match, so every coupon with that app id is
            // marked and opens the game in turn.
            for (int i = 0; i < size; i++) {
                CouponInfo couponInfo = coupons.get(i);
                AppInfo appInfo = couponInfo.getAppInfo();
                boolean sameId = (appInfo != null && TextUtils.equals(data, appInfo.getAppId()));
                if (sameId) {
                    couponInfo.setStatus(1);
                    boolean installed = ActivityUtils.isInstalled(appInfo.getPackageName());
                    if (installed) {
                        ActivityUtils.launchApp(getActivity(), appInfo.getPackageName());
                        ToastUtils.show("首充券领取成功，请进入游戏使用");
                    } else {
                        AppNavigator.openGameDetailWithSource(appInfo.getAppId(), appInfo.getAppName(), getPageSource());
                        ToastUtils.show("首充券领取成功，请下载游戏使用");
                    }
                    // Redraws the list so the coupon shows its new status.
                    couponAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onSubmitFailed() {
        loadingDialog.dismiss();
    }

}
