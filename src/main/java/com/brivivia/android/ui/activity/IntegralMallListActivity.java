/*
 * Shows points-mall goods in a two-column grid under a header that displays the user's point
 * balance, and runs exchanges through IntegralExchangePresenter. A tap on an item, for logged-in
 * users only, opens ExchangeDialog. Its exchange request goes straight to the presenter, or for
 * type 3 goods first asks for a phone number through InputDialog. selectedGoods is shared by the
 * item click, the exchange callback and the phone dialog, so each request uses the goods chosen
 * last. After every load or refresh, a one-second CountDownTimer lowers each positive goods count,
 * marks goods whose count is zero as expired and redraws the rows and any open dialog.
 */
package com.brivivia.android.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.IntegralGoodsInfo;
import com.brivivia.android.ui.adapter.IntegralMallListAdapter;
import com.brivivia.android.ui.dialog.InputDialog;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import config.AppConfig;
import dialog.ConfirmDialog;
import exchange.ExchangeDialog;
import helper.BaseListHelper;
import app.action.AppNavigator;
import paging.PageData;
import app.presenter.IntegralExchangePresenter;
import recycler.RecyclerUtils;
import util.ToastUtils;
import stats.EventTracker;
import account.UserSession;

import java.lang.ref.SoftReference;

/**
 * 积分商城列表
 */
public class IntegralMallListActivity
        extends BaseListActivity<IntegralExchangePresenter, IntegralGoodsInfo>
        implements IntegralExchangePresenter.IntegralExchangeView, ExchangeDialog.OnExchangeListener, View.OnClickListener {
    /**
     * Assigned by HeaderHelper.createHeaderView rather than onCreate, so these stay null until the
     * list header is inflated; updateIntegralView checks for that.
     */
    public TextView myIntegralsView;
    public ImageView questionView;
    /**
     * Created in onCreate; onItemClick uses it without a null check, so clicks must come after
     * onCreate.
     */
    public ExchangeDialog exchangeDialog;
    public InputDialog phoneInputDialog;

    /**
     * Set both by onItemClick and onExchangeRequested, and read later by the phone dialog's
     * confirm listener when it sends the exchange.
     */
    public IntegralGoodsInfo selectedGoods;
    /**
     * Reset to -1 on every item tap and set to the dialog's index only when an exchange is
     * requested.
     */
    public int selectedIndex;

    /**
     * A single adapter instance, which lets the countdown read and update the same data list that
     * the base list shows.
     */
    public final IntegralMallListAdapter adapter = new IntegralMallListAdapter();

    /**
     * Built in onCreate, so showLoading and hideLoading assume onCreate has already run.
     */
    public ProgressDialog loadingDialog;

    public CountDownTimer countDownTimer;

    /**
     * Latest balance from updateScore; it is shown in the header and passed to the exchange dialog
     * on each item tap.
     */
    public long integral;
    @Override
    public IntegralExchangePresenter createPresenter() {
        return new IntegralExchangePresenter(this);
    }

    @Override
    public BaseListHelper createListHelper() {
        // Supplies the inflated balance header and a two-column grid layout.
        return new HeaderHelper(this);
    }

    /**
     * Position of the last tapped item, recorded in onItemClick.
     */
    public int clickedPosition = 0;
    @Nullable
    @Override
    public BaseRecyclerAdapter<IntegralGoodsInfo, ?> createAdapter() {
        return adapter;
    }

    @Override
    public void showLoading() {
        loadingDialog.show();

    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showExchangeSuccess(int status, String message, long score, IntegralGoodsInfo goods) {
        // The loading dialog is closed whatever the outcome.
        loadingDialog.dismiss();
        // Status 1 means success: the server message is shown in a single-button dialog and the
        // success event is tracked with the goods id.
        if (status == 1){
            ConfirmDialog confirmDialog = new ConfirmDialog(this, message);
            confirmDialog.setTitleText("兑换提示");
            confirmDialog.setSingleButton(true);
            confirmDialog.setContentGravity(3);
            confirmDialog.setConfirmText("确定");
            confirmDialog.show();
            EventTracker.track("ACTION_CLICK_INTEGRAL_MALL_EXCHANGE_SUCCESS",goods.getId()+"");
        }else {
            // Any other status shows the server message, or a generic "exchange failed, refresh
            // and retry" text when the message is empty.
            showToast(TextUtils.isEmpty(message) ? "兑换失败，请刷新重试" : message);
        }

        // The list is refreshed after both success and failure so that counts and balance match
        // the server; the refresh then restarts the countdown through onDataRefreshed.
        if (getPresenter() != null){
            getPresenter().refresh();
        }
    }

    /**
     * Cancels any running timer first, so repeated loads never leave two timers decrementing the
     * same counts.
     */
    public final void startCountDown() {
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 1000*100*60 = 6,000,000 ms, which is 100 minutes of one-second ticks, or at most 6000
        // ticks; the timer usually stops earlier through the cancel at the end of onTick.
        countDownTimer = new CountDownTimer(1000*100*60, 1000){

            @Override
            public void onTick(long t) {
                // Stays true only if no item had a positive count on this tick.
                boolean countDownFinish = true;
                String hasExpiredGoods = null;
                for(int i = 0; i < adapter.getDataList().size(); i++){
                    IntegralGoodsInfo integralGoodsInfo = adapter.getDataList().get(i);
                    // Example: counts [2, 0, -1] become [1, 0, -1]; the id of the zero item is
                    // recorded and countDownFinish becomes false. Negative counts, which are
                    // unlimited goods (see setLimited), are never touched.
                    if (integralGoodsInfo.getCount() > 0 ) {
                        integralGoodsInfo.setCount(integralGoodsInfo.getCount()-1);
                        countDownFinish = false;
                    }else if (integralGoodsInfo.getCount() == 0){
                        // Each zero-count item overwrites this, so only the last one in list order
                        // is passed to setGoodsExpired.
                        hasExpiredGoods = String.valueOf(integralGoodsInfo.getId());
                    }
                }
                // The range adds the header count so that header-offset positions are covered; the
                // "updateView" payload lets the adapter do a partial rebind.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount() + adapter.getHeaderCount(), "updateView");
                if (!TextUtils.isEmpty(hasExpiredGoods)) adapter.setGoodsExpired(hasExpiredGoods);
                if (exchangeDialog != null && exchangeDialog.isShowing()) exchangeDialog.refresh();
                // Stops the timer once nothing is left to count down; onFinish does nothing.
                if (countDownFinish) countDownTimer.cancel();
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    public void onItemClick(int position, IntegralGoodsInfo goods) {
        // Logged-out users get a toast and the login screen, and no dialog opens.
        if (!UserSession.isLogin()){
            ToastUtils.show("请先登录");
            AppNavigator.openLogin();
            return;
        }
        clickedPosition = position;
        selectedIndex = -1;
        selectedGoods = goods;
        if (goods != null){
            // A count of 0 or more marks the goods as limited; -1 or below means no limit. The
            // dialog is refreshed, then set up with this item and the current balance, then shown.
            exchangeDialog.setLimited(goods.getCount() > -1);
            exchangeDialog.refresh();
            exchangeDialog.setup(position, goods,integral);
            exchangeDialog.show();
            EventTracker.track("ACTION_CLICK_INTEGRAL_MALL_ITEM",goods.getId()+"");
        }
    }

    @Override
    public void onDataLoaded(PageData<IntegralGoodsInfo> data, boolean isEmpty) {
        // Both first loads and refreshes restart the countdown on the new data.
        super.onDataLoaded(data, isEmpty);
        startCountDown();
    }

    @Override
    public void onDataRefreshed(PageData<IntegralGoodsInfo> data, boolean isEmpty) {
        super.onDataRefreshed(data, isEmpty);
        startCountDown();
    }

    @Override
    public void updateScore(long score) {
        // Stores the balance for later dialogs and redraws the header.
        this.integral = score;
        updateIntegralView();
    }

    @Override
    public void onExchangeRequested(int index, IntegralGoodsInfo goods) {
        selectedIndex = index;
        selectedGoods = goods;
        // Type 3 goods need a phone number, so the request is deferred to the phone dialog, which
        // reads selectedGoods when confirmed; other types are sent at once with an empty phone
        // string.
        if (selectedGoods.getType() == 3){
            phoneInputDialog.show();
        }else {
            presenter.exchangeGoods(selectedGoods.getId(),"");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_question:
                // The intro dialog opens only when a points intro is configured; the header also
                // hides this icon when there is none.
                if (!TextUtils.isEmpty(AppConfig.integralIntro)){
                    ConfirmDialog confirmDialog = new ConfirmDialog(this, AppConfig.integralIntro);
                    confirmDialog.setTitleText("积分介绍");
                    confirmDialog.setConfirmText("确定");
                    confirmDialog.setContentGravity(3);
                    confirmDialog.setConfirmTextColor(getResources().getColor(R.color.ppx_theme));
                    confirmDialog.setSingleButton(true);
                    confirmDialog.show();
                }
                break;
            // Tapping the balance only does something when logged out, where it opens the login
            // screen.
            case R.id.tv_headerview_my_integrals:
                if (!UserSession.isLogin()){
                    AppNavigator.openLogin();
                }
                break;
            default:
                break;
        }
    }

    public final void updateIntegralView() {
        if (myIntegralsView == null) return;
        // Logged in: the numeric balance in title colour. Logged out: "未登录" (not logged in) in
        // theme colour.
        myIntegralsView.setTextColor(getResources().getColor(UserSession.isLogin() ? R.color.ppx_text_title : R.color.ppx_theme));
        myIntegralsView.setText(UserSession.isLogin() ? "" + integral : "未登录");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.onEvent("OPEN_INTEGRAL_MALL");
        setTitleText("积分商城");
        // The "积分明细" (points detail) title action asks for login first, then opens the detail
        // page.
        setTitleAction(R.id.tv_title_text, "积分明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.isLogin()){
                    AppNavigator.openLogin();
                    return;
                }
                AppNavigator.openIntegralDetail(0);
            }
        });

        // The activity is passed as the listener, so exchange requests from the dialog arrive in
        // onExchangeRequested.
        exchangeDialog = new ExchangeDialog(this, this);

        phoneInputDialog = new InputDialog(this);
        phoneInputDialog.setEmptyTip("请输入11位手机号");
        // Prefills the session's phone number when there is one.
        if (!TextUtils.isEmpty(UserSession.getPhone())){
            phoneInputDialog.setText(UserSession.getPhone());
        }
        phoneInputDialog.setInputType(3);
        phoneInputDialog.setHint("请输入要充值的手机号");
        phoneInputDialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String value) {
                // 非空检查
                if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.replace(" ", ""))){
                    // Blank or spaces-only input is rejected with the empty tip, or "内容不能为空" if no
                    // tip is set, and the dialog stays open.
                    ToastUtils.show(TextUtils.isEmpty(phoneInputDialog.getEmptyTip()) ? "内容不能为空" : phoneInputDialog.getEmptyTip());
                    return;
                }
                // The dialog closes before the request; if no goods are selected, nothing is sent.
                phoneInputDialog.dismiss();
                if (selectedGoods != null){
                    presenter.exchangeGoods(selectedGoods.getId(),value);
                }

            }
        });

        // Not cancellable by tap or back, so it stays up until hideLoading or showExchangeSuccess
        // dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在请求兑换...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps later ticks from touching the adapter and dialog after the
        // activity is destroyed.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Holds the activity only through a SoftReference. If that reference is cleared, the base
     * header and base layout manager are used instead.
     */
    public static class HeaderHelper extends BaseListHelper<IntegralGoodsInfo> {
        public final SoftReference<IntegralMallListActivity> activityRef;
        public HeaderHelper(IntegralMallListActivity activity) {
            // Uses the activity's recyclerView and listCallback, so those must already exist when
            // createListHelper is called.
            super(activity.recyclerView, activity.listCallback);
            // 使用软引用 防止内存泄漏
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            IntegralMallListActivity listActivity = activityRef.get();
            if (listActivity == null) return super.createHeaderView();
            // Inflates the header and stores its balance and question views on the activity, which
            // also handles their clicks.
            View headerView = LayoutInflater.from(listActivity).inflate(R.layout.app_view_header_integral_mall_list, null);
             listActivity.myIntegralsView = headerView.findViewById(R.id.tv_headerview_my_integrals);
            listActivity.questionView = headerView.findViewById(R.id.iv_question);
            listActivity.myIntegralsView.setOnClickListener(listActivity);
            listActivity.questionView.setOnClickListener(listActivity);
            listActivity.questionView.setVisibility(TextUtils.isEmpty(AppConfig.integralIntro) ? View.GONE : View.VISIBLE);
            return headerView;
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            IntegralMallListActivity listActivity = activityRef.get();
            if (listActivity == null) return super.createLayoutManager();
            // Two-column grid on the activity's recycler view.
            return RecyclerUtils.createGridLayoutManager(listActivity.recyclerView, 2);
        }
    }
}
