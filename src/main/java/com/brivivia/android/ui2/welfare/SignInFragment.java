/*
 * Shows sign-in days in a five-column grid together with a sign button and a rule entry, and
 * requests the sign info as soon as the view exists. The info load and each sign-in result both go
 * through bindSignInfo. It posts the score on the event bus, redraws the tip, button and day list,
 * and sets signedToday, the flag onSignClick checks to refuse a second sign-in. When the fragment
 * is created with isAutoSign true, it signs in once by itself. This happens on the first bind that
 * has a non-empty day list, while the user is logged in and has not signed today.
 */
package com.brivivia.android.ui2.welfare;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SignInInfo;
import com.brivivia.android.databinding.AppFragmentSignInBinding;
import com.brivivia.android.ui2.welfare.adapter.SignDayListAdapter;
import com.brivivia.framework.base.BaseMvpFragment;

import util.BusEventSender;
import util.ToastUtils;

import dialog.ConfirmDialog;

import java.util.List;

import loading.LoadingHelper;

import app.action.AppNavigator;

import stats.EventTracker;

import presenters.SignInPresenter;

import config.AppConfig;

import account.UserSession;

public class SignInFragment extends BaseMvpFragment<SignInPresenter> implements SignInPresenter.Callback {
    public AppFragmentSignInBinding binding;
    public ProgressDialog progressDialog;
    public LoadingHelper stateView;
    /**
     * Read from the isAutoSign argument and cleared once the automatic sign-in is sent, so later
     * binds do not sign again.
     */
    public boolean autoSign;
    public SignDayListAdapter adapter;

    /**
     * Written only by bindSignInfo, as true when the status is 1; before the first bind it stays
     * false, so a click can still request a sign-in.
     */
    public boolean signedToday;

    private void onSignClick(View view) {
        if (!signedToday) {
            if (!UserSession.isLogin()) {
                ToastUtils.show("请先登录");
                AppNavigator.openLogin();
            } else {
                presenter.signIn();
                EventTracker.onEvent("ACTION_CLICK_SIGN");
            }
        } else {
            ToastUtils.show("您今天已签到，请勿重复签到");
        }
    }

    private void showRuleDialog(View view) {
        // The text is the static AppConfig.signRule that onSignInInfoLoaded writes; before that,
        // or when it is empty, the click does nothing.
        if (!TextUtils.isEmpty(AppConfig.signRule)) {
            ConfirmDialog dialog = new ConfirmDialog(getContext(), AppConfig.signRule);
            dialog.setTitleText("签到规则");
            dialog.setCancelText("确定");
            dialog.setContentGravity(Gravity.START);
            dialog.setCancelTextColor(getResources().getColor(R.color.ppx_theme));
            dialog.setShowClose(true);
            dialog.show();
        }
    }

    @Override
    public View createContentView() {
        binding = AppFragmentSignInBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            autoSign = bundle.getBoolean("isAutoSign");
        }
    }

    /**
     * The flag is kept in the arguments bundle, so readArguments can read it again when the
     * fragment is recreated.
     */
    public static SignInFragment newInstance(boolean isAutoSign) {
        SignInFragment _fragment = new SignInFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAutoSign", isAutoSign);
        _fragment.setArguments(bundle);
        return _fragment;
    }

    public static SignInFragment newDefaultInstance() {
        return newInstance(false);
    }

    public final void initViews() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在请求服务器...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        stateView = new LoadingHelper(binding.getRoot());

        binding.rvSignDays.setHasFixedSize(false);
        binding.rvSignDays.setNestedScrollingEnabled(false);

        adapter = new SignDayListAdapter();
        binding.rvSignDays.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.rvSignDays.setAdapter(adapter);

        binding.btnSign.setOnClickListener(this::onSignClick);
        binding.ruleEntry.setOnClickListener(this::showRuleDialog);
    }

    public void requestSignInfo() {
        if (presenter != null) {
            presenter.loadSignInfo();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void bindSignInfo(long score, String msg, int status, List<SignInInfo> signInfoList) {
        // 发送积分刷新事件
        BusEventSender.post("BUS_SIGN_IN_SCORE_REFRESH", new Object[]{score});
        binding.tvSignTip.setText(Html.fromHtml("" + msg));
        // Status 1 disables the button and switches its text and background; any other value
        // enables it.
        signedToday = status == 1;
        binding.btnSign.setEnabled(!signedToday);
        binding.btnSign.setText(status == 1 ? "已签到" : "签到赚积分");
        binding.btnSign.setBackgroundResource(status == 1 ? R.drawable.app_shape_c9c9c9_r24 : R.drawable.app_shape_gradient_7634_r24);
        // A null or empty list leaves the grid as it was and skips the automatic sign-in.
        if (signInfoList != null && signInfoList.size() > 0) {
            adapter.getDataList().clear();
            adapter.addAll(signInfoList);
            adapter.notifyDataSetChanged();
            // The flag is cleared before signIn runs, so the result's own bind call cannot trigger
            // a second request.
            if (!signedToday && autoSign && UserSession.isLogin()) {
                autoSign = false;
                presenter.signIn();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Views come first because the presenter callbacks write into binding, adapter and
        // progressDialog.
        requestSignInfo();
    }

    @Override
    public SignInPresenter createPresenter() {
        return new SignInPresenter(this);
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onSignInInfoLoaded(long score, int total, String rule, String msg, int status, List<SignInInfo> signInfoList) {
        if (stateView != null) {
            stateView.showContent();
        }
        // Stored statically so that showRuleDialog can read it later.
        AppConfig.signRule = rule;
        bindSignInfo(score, msg, status, signInfoList);
    }

    @Override
    public void onSignInDone() {
    }

    @Override
    public void onSignInResult(long score, int total, String tip, String msg, int status, List<SignInInfo> signInfoList) {
        progressDialog.dismiss();
        // The tip toast is shown only when it is non-empty; the sign info is rebound either way.
        if (!TextUtils.isEmpty(tip)) {
            showToast(tip);
        }
        bindSignInfo(score, msg, status, signInfoList);
    }
}
