/*
 * Shows the daily sign-in panel: a seven-column grid of sign days, a sign button, an optional HTML
 * tip and a rotating line of tips. The presenter delivers a SignInfo through showSignInfo, and
 * bindSignInfo spreads it over the views. refreshData asks the presenter to reload, and
 * SignCenterActivity calls it on resume and on pull-to-refresh. A Timer started in initViews
 * rotates the tips every 1.5 seconds on the UI thread and is cancelled in onDestroyView. A sign
 * click checks login, phone binding and identity registration, in that order, before it opens the
 * sign result screen.
 */
package com.brivivia.android.ui2.sign;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppFragmentDaySignInBinding;
import com.brivivia.android.ui2.sign.adapter.DaySignAdapter;
import com.brivivia.framework.base.BaseMvpFragment;

import util.ToastUtils;

import model.SignInfo;

import presenter.DaySignPresenter;

import loading.LoadingHelper;

import app.action.AppNavigator;

import account.UserSession;

import app.device.ActivityUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DaySignFragment extends BaseMvpFragment<DaySignPresenter> implements DaySignPresenter.DaySignView {
    /**
     * Created in createContentView; every view method below reads its children through it.
     */
    public AppFragmentDaySignInBinding binding;

    public ProgressDialog progressDialog;
    public LoadingHelper statusView;
    public DaySignAdapter adapter;

    public boolean isAutoSign;
    /**
     * Set from the status in bindSignInfo, and decides which branch onSignClick takes.
     */
    public boolean isSigned;
    /**
     * Written by bindSignInfo and read by the timer's UI-thread runnable.
     */
    public List<String> tips;
    /**
     * Grows by one on every timer tick, even while tips is empty. The modulo at display time keeps
     * it in range; for example, with 3 tips and tipIndex 7, tips.get(1) is shown.
     */
    public int tipIndex = 0;
    private Timer tipTimer;
    /**
     * Static, so the most recently bound rule URL is shared by all instances and can be read
     * through getRuleUrl without a fragment reference.
     */
    public static String ruleUrl;

    @Override
    public View createContentView() {
        binding = AppFragmentDaySignInBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public DaySignPresenter createPresenter() {
        return new DaySignPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so that no further ticks post updates into a binding whose view is gone.
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            isAutoSign = getArguments().getBoolean("isAutoSign");
        }
    }

    public void refreshData() {
        // Does nothing while no presenter is set.
        if (presenter != null) presenter.refresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void bindSignInfo(SignInfo signInfo) {
        // The tip row is shown only for non-empty HTML, which Html.fromHtml turns into styled
        // text.
        if (!TextUtils.isEmpty(signInfo.getTipHtml())) {
            binding.layoutTip.setVisibility(View.VISIBLE);
            binding.tvTip.setText(Html.fromHtml(signInfo.getTipHtml()));
        } else {
            binding.layoutTip.setVisibility(View.GONE);
        }
        int status = signInfo.getStatus();
        //是否已签到
        isSigned = status == 1;
        binding.btnSign.setEnabled(!isSigned);
        binding.btnSign.setText(status == 1 ? "已签到" : "签到");
        binding.btnSign.setBackgroundResource(status == 1 ? R.drawable.app_shape_c9c9c9_r24 : R.drawable.app_img_sign_btn_bg);
        // The grid is rebuilt only when items arrive; with null or empty items the previous days
        // stay on screen. Old data is cleared first so that repeated refreshes do not append
        // duplicates.
        if (signInfo.getSignItems() != null && signInfo.getSignItems().size() > 0) {
            this.adapter.getDataList().clear();
            this.adapter.setHeaderList(signInfo.getHeaderItems());
            this.adapter.addAll(signInfo.getSignItems());
            this.adapter.notifyDataSetChanged();
        }
        // Overwritten on every bind, including with null.
        ruleUrl = signInfo.getRuleUrl();
        // The first tip is shown at once; after that, the timer keeps cycling from the current
        // tipIndex.
        if (signInfo.getTips() != null && signInfo.getTips().size() > 0) {
            this.tips = signInfo.getTips();
            binding.layoutRollTips.setVisibility(View.VISIBLE);
            binding.tsTips.setText(tips.get(0));
            binding.tsTips.startNestedScroll(2000);
        } else {
            binding.layoutRollTips.setVisibility(View.GONE);
        }
    }

    public final void initViews() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在请求服务器...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        statusView = new LoadingHelper(binding.getRoot());
        binding.rvDays.setHasFixedSize(false);
        binding.rvDays.setNestedScrollingEnabled(false);
        adapter = new DaySignAdapter();
        // Seven columns per grid row.
        binding.rvDays.setLayoutManager(new GridLayoutManager(getContext(), 7));
        binding.rvDays.setAdapter(adapter);

        // Sets the switcher's view factory before bindSignInfo can call setText on it.
        startTipScroll();

        binding.btnSign.setOnClickListener(this::onSignClick);
    }


    /**
     * Each check that fails opens its own screen, shows a message and returns, so later checks run
     * only after the earlier ones pass.
     */
    private void onSignClick(View view) {
        if (!isSigned) {
            if (!UserSession.isLogin()) {
                ToastUtils.show("请先登录");
                AppNavigator.openLogin();
                return;
            }
            if (TextUtils.isEmpty(UserSession.getPhone())) {
                AppNavigator.openRebindPhone();
                showToast("需要完成手机绑定");
                return;
            }
            // Identity registration must equal exactly 1; any other value sends the user to
            // identity collection.
            if (UserSession.getUserInfo().getIsIdentityReg() != 1) {
                AppNavigator.openIdentityCollect();
                showToast("需要完成实名认证");
                return;
            }
            AppNavigator.openSignResult();
        } else {
            ToastUtils.show("您今天已签到，请勿重复签到");
        }
    }

    /**
     * The factory builds single-line, end-ellipsized orange TextViews for the switcher. Any
     * existing timer is cancelled before a new one is scheduled, so repeated calls keep a single
     * timer. The first tick runs immediately and later ticks follow every 1500 ms.
     */
    public final void startTipScroll() {
        binding.tsTips.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView mTextView = new TextView(getActivity());
                mTextView.setEllipsize(TextUtils.TruncateAt.END);
                mTextView.setMaxLines(1);
                mTextView.setTextColor(Color.parseColor("#FF8400"));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mTextView.setLayoutParams(layoutParams);
                return mTextView;
            }
        });
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        tipTimer = new Timer();
        tipTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer's own thread, so it checks that the activity is alive
                // before posting work to the UI thread.
                if (ActivityUtils.isAlive(getActivity())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tips != null && tips.size() > 0) {
                                binding.tsTips.setText(tips.get(tipIndex % tips.size()));
                            }
                            tipIndex++;
                        }
                    });
                }
            }
        }, 0, 1500);
    }

    @Override
    public void showSignInfo(SignInfo signInfo) {
        // Switches the loading helper to its content state before binding the data.
        if (statusView != null) {
            statusView.showContent();
        }
        bindSignInfo(signInfo);
    }

    @Override
    public void hideLoading() {

    }

    public static String getRuleUrl() {
        return ruleUrl;
    }

    /**
     * The flag goes into the arguments bundle, where readArguments reads it back into isAutoSign.
     */
    public static DaySignFragment newInstance(boolean isAutoSign) {
        DaySignFragment fragment = new DaySignFragment();
        Bundle args = new Bundle();
        args.putBoolean("isAutoSign", isAutoSign);
        fragment.setArguments(args);
        return fragment;
    }


}
