/*
 * Shows a list of alt accounts in one of two modes picked by the "type" argument: type 1 recycles
 * an account after a phone-binding check and a password dialog, and any other type opens a pay
 * dialog to redeem it. The base list fragment supplies the list, adapter slot and presenter. The
 * nested header holder inflates the sub-tab buttons and balance row and writes those views back
 * into the fragment's fields. Tab clicks push the chosen sub type into the adapter and presenter,
 * then reload. Presenter callbacks drive the progress and result dialogs, and a payment activity
 * result starts a pay status query.
 */
package com.brivivia.android.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;
import app.ui.DensityUtils;
import app.presenter.RecycleAltPresenter;

import pay.PayTask;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.AltAccountInfo;
import com.brivivia.android.common.entity.RecycleAltAccountInfo;
import com.brivivia.android.ui.adapter.RecycleAltAdapter;
import com.brivivia.android.ui.dialog.RedeemPayDialog;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;

import broadcast.BroadcastSender;
import util.ToastUtils;

import dialog.ConfirmDialog;

import helper.BaseListHelper;

import config.AppConfig;

import paging.PageData;

import loading.LoadingHelper;

import lifecycle.ActivityManager;

import account.UserSession;

import redeem.RedeemDialog;

import sdkutils.CoinFormatUtils;
import app.device.DensityUtil;
import app.device.SdkResourceIds;

import java.lang.ref.WeakReference;

public class RecycleOrRedemptionAltAccountFragment extends BaseListFragment<RecycleAltPresenter, RecycleAltAccountInfo> implements RecycleAltPresenter.RecycleAltView {

    public int mBigTabType; // 小号主类型
    public int mSubTabType; // 小号副类型
    /**
     * Balance row from the header; hidden in recycle mode (type 1) and, after a load, shown only
     * for type 2 with items.
     */
    public View mMoneyLayout;
    public TextView mCoinText;
    public TextView mWelfareCoinText;
    public TextView mRechargeText;
    public ProgressDialog mProgressDialog; // 请求服务器对话框
    public PayTask mPayTask; //支付任务
    public Button mNormalRecycleButton; // 普通回收
    public Button mNewGameRecycleButton; // 新游回收
    public RecycleAltAdapter mRecycleAltAdapter;

    /**
     * Key from the presenter's onAccountKey callback; stays null until that reply arrives and is
     * only requested in type 1.
     */
    public String mAccountKey;
    /**
     * Password dialog for the current recycle; kept so onRecycleResult can dismiss it once the
     * server answers.
     */
    public RedeemDialog mRedeemDialog;

    /**
     * The "type" and "subType" keys must match the ones readArguments reads back into mBigTabType
     * and mSubTabType.
     */
    public static RecycleOrRedemptionAltAccountFragment newInstance(int type, int subType) {
        RecycleOrRedemptionAltAccountFragment fragment = new RecycleOrRedemptionAltAccountFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("subType", subType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public BaseRecyclerAdapter<RecycleAltAccountInfo, ?> createAdapter() {
        Log.d("回收initAdapter: ", "mBigTabType="+mBigTabType+", mSubTabType="+mSubTabType);
        // The adapter gets the tab types as they are now; later sub-tab switches reach it through
        // HeaderViewHolder.bindSubTabs, not a new adapter.
        mRecycleAltAdapter = new RecycleAltAdapter(mBigTabType, mSubTabType, new RecycleAltAdapter.OnSubItemClickListener() {
            // 提交回收数据给服务器
            private void submitRecycle(int id, int storeId, RecycleAltAccountInfo record, AltAccountInfo altItem, String password) {
                // The two list positions go in as the first two arguments, followed by a constant
                // 2, the sub type, the app id, the alt id and the coin count turned into a string
                // with + "".
                presenter.requestRecycle(id, storeId, 2, mSubTabType,
                        record.getAppInfo().getAppId(), altItem.getAltId(), altItem.getCoin() + "", password);
            }

            @Override
            public void onSubItemClick(final int pos, final int subPos) {
                // pos indexes the outer record and subPos indexes that record's alt list; a null
                // record or alt item ends the click silently.
                RecycleAltAccountInfo record = adapter.getItem(pos);
                if (record == null) {
                    return;
                }
                final AltAccountInfo altItem = record.getAltList().get(subPos);
                if (altItem == null) {
                    return;
                }

                // Type 1 is the recycle path and any other value is redemption; only recycle
                // requires a bound phone, and an empty phone stops here after offering the rebind
                // screen.
                if (mBigTabType == 1) {
                    // 必须绑定手机才可以回收
                    if (TextUtils.isEmpty(UserSession.getPhone())) {
                        ConfirmDialog dialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(),
                                "检测到您未绑定手机，请先完成手机绑定再进行回收");
                        dialog.setContentGravity(3);
                        dialog.setTitleText("安全交易提示");
                        dialog.setCancelText("再想想");
                        dialog.setConfirmButton("前往绑定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppNavigator.openRebindPhone();
                            }
                        });
                        dialog.show();
                        return;
                    }
                    // onCreate requests mAccountKey for this type; until it answers, the
                    // dialog gets null and hides the account line.
                    mRedeemDialog = new RedeemDialog(ActivityManager.getInstance().getCurrentActivity(), altItem.getTip(), mAccountKey);
                    // The lambda captures record and altItem, so the submit uses the item clicked
                    // even if the list reloads while the dialog is open.
                    mRedeemDialog.setOnSubmitListener(password -> submitRecycle(pos, subPos, record, altItem, password));
                    mRedeemDialog.show();
                }
                else {
                    // Redemption needs no password; the pay dialog gets the whole record, the
                    // chosen alt item and the current sub type.
                    RedeemPayDialog dialog = new RedeemPayDialog(ActivityManager.getInstance().getCurrentActivity(), record, altItem, mSubTabType);
                    dialog.show();
                }
            }
        });
        return mRecycleAltAdapter;
    }

    /**
     * 列表下面带一个隐藏的出错视图，refreshEmptyView 按 id 找得到它
     */
    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_recycle_alt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because onRequestStart and onRequestFailed call it without a null check, so
        // no request may report before onCreate.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("正在请求服务器...");
        mProgressDialog.setCancelable(false);
        if (this.mBigTabType == 1) {
            presenter.requestAccountKey();
        }
    }

    @Override
    public RecycleAltPresenter createPresenter() {
        // Type 1 maps to api type 1, and every other type, for example 2, maps to 4.
        int apiType;
        if (mBigTabType == 1)
            apiType = 1;
        else
            apiType = 4;
        return new RecycleAltPresenter(this, apiType);
    }

    /**
     * 刷新余额显示
     */
    @Override
    public void refreshUserInfo() {

        // Skipped when logged out, so the header keeps whatever text it already had.
        if (UserSession.isLogin()) {
            mCoinText.setText(String.valueOf(UserSession.getUserInfo().getCoin()));
            mWelfareCoinText.setText(String.valueOf(UserSession.getUserInfo().getWelfareCoin()));
        }
    }

    @Override
    public BaseListHelper createListHelper() {
        // Load-more is off, so the list is a single page refreshed as a whole.
        return new HeaderViewHolder(this).setLoadMoreEnabled(false);
    }

    @Override
    public void onRecycleResult(String message) {

        // Both dialogs are closed before any message, so a failed or empty reply still clears the
        // password prompt and spinner.
        if (mRedeemDialog != null) {
            mRedeemDialog.dismiss();
        }

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Only recycle mode shows the server message, and only when it is non-empty; redemption
        // results show no dialog here.
        if (mBigTabType == 1 && !TextUtils.isEmpty(message)) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), message);
            dialog.setTitleText("提示");
            dialog.setCancelText("确定");
            dialog.setContentGravity(3);
            dialog.setCancelTextColor(getResources().getColor(R.color.ppx_theme));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void onRequestStart() {
        mProgressDialog.show();
    }

    @Override
    public void onRequestFailed() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onAccountKey(String accountKey) {
        // The stored key is used by the next RedeemDialog; refreshing the empty view resets its
        // type 1 text once the reply arrives.
        mAccountKey = accountKey;
        refreshEmptyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed activities are ignored before the request code is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 16 carries a pay result: status 1 starts a server query for the order,
            // 2 shows the returned message, 3 shows a cancel toast, and any other status does
            // nothing.
            case 16: {
                int resultStatus = data.getIntExtra("pay_result", -1);
                String msg = data.getStringExtra("pay_msg");
                String orderNo = data.getStringExtra("pay_outorderid");
                if (resultStatus == 1) {
                    queryPayResult(orderNo);
                } else if (resultStatus == 2) {
                    ToastUtils.show(msg);
                } else if (resultStatus == 3) {
                    ToastUtils.show("已取消支付");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void readArguments() {
        super.readArguments();

        // Both values default to 0 if a key is absent, which matches neither tab value 1 nor 2.
        mBigTabType = getArguments().getInt("type");
        mSubTabType = getArguments().getInt("subType");
    }

    public final void refreshEmptyView() {
        // Both lookups use SDK ids, which exist only in the empty view built by createEmptyView,
        // so a missing view here would throw.
        TextView emptyMessageText = (TextView) getView().findViewById(SdkResourceIds.id.tvErrorMsg);

        LinearLayout llErrorView = (LinearLayout)getView().findViewById(SdkResourceIds.id.llErrorView);

        // Only a visible error view in recycle mode is retitled: sub type 1 gets the
        // platform-recycle text, anything else the not-yet-eligible text.
        if (llErrorView.getVisibility() == View.VISIBLE && mBigTabType == 1) {
            String emptyMsg = mSubTabType == 1 ? "无可进行平台回收的小号" : "暂时未有小号达到条件";
            emptyMessageText.setText(emptyMsg);
        }
    }

    @Override
    public void onItemClick(int position, RecycleAltAccountInfo data) {

    }

    @Override
    public void onDataLoaded(PageData<RecycleAltAccountInfo> pageInfo, boolean isRefresh) {
        super.onDataLoaded(pageInfo, isRefresh);
        // Runs after the base class has bound the page; with at most one data item, for example
        // type 2 with one record, the balance row is visible, while type 1 or an empty list hides
        // it.
        if (adapter.getDataSize() <= 1 && recyclerView != null) {
            mMoneyLayout.setVisibility(mBigTabType == 2 && adapter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDataRefreshed(PageData<RecycleAltAccountInfo> pageInfo, boolean isRefresh) {
        super.onDataRefreshed(pageInfo, isRefresh);
        // Same visibility rule as onDataLoaded, applied after a refresh.
        if (adapter.getDataSize() <= 1 && recyclerView != null) {
            mMoneyLayout.setVisibility(mBigTabType == 2 && adapter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final void queryPayResult(final String orderNo) {
        // A new task replaces mPayTask on each call; the timeout retry below reuses that stored
        // task rather than building another.
        mPayTask = new PayTask(new PayTask.PayCallback() {
            @Override
            public void onQueryStart() {
                ProgressDialogHelper.getInstance().showDialog("正在查询支付结果...");
            }

            @Override
            public void onPaySuccess(int goodsId, int opRemain, String addMoneyStr, String mileageStr,
                                     DownloadAppTipInfo downloadAppTipInfo) {

                // Each outcome dismisses the shared progress dialog that onQueryStart showed
                // before showing its own dialog.
                ProgressDialogHelper.getInstance().dismissDialog();

                ConfirmDialog dialog = new ConfirmDialog(RecycleOrRedemptionAltAccountFragment.this.getActivity(),
                        "已成功赎回该小号，您可使用该小号直接登录游戏。");
                dialog.setTitleText("提示");
                dialog.show();

                // Success also broadcasts the success action for any registered receivers.
                BroadcastSender.send(new Intent(Actions.RECYCLE_OR_REDEMPTION_ALT_SUCCESS));
            }

            @Override
            public void onQueryError(final String msg) {
                ProgressDialogHelper.getInstance().dismissDialog();

                ConfirmDialog dialog = new ConfirmDialog(RecycleOrRedemptionAltAccountFragment.this.getActivity(),
                        "网络异常，无法查询赎回结果，请在赎回小号页面刷新后查看是否赎回成功，若有疑问，请联系客服处理。");
                dialog.setTitleText("提示");
                dialog.setSingleButtonText("确认");
                dialog.show();
            }

            @Override
            public void onQueryTimeout() {
                ProgressDialogHelper.getInstance().dismissDialog();

                ConfirmDialog dialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(), "查询支付结果超时，是否重新查询？");
                dialog.setCancelText("取消");
                dialog.setConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying with the same order number re-runs the query through the same
                        // callbacks, so another timeout offers the prompt again.
                        mPayTask.query(orderNo);
                    }
                });
                dialog.show();
            }
        });
        mPayTask.query(orderNo);
    }

    public static class HeaderViewHolder extends BaseListHelper<RecycleAltAccountInfo> {
        /**
         * A weak reference, so the holder does not keep the fragment alive; every use checks get()
         * for null first.
         */
        public final WeakReference<RecycleOrRedemptionAltAccountFragment> mFragmentRef;

        public HeaderViewHolder(RecycleOrRedemptionAltAccountFragment fragment) {
            // recyclerView and listCallback are read now, so the fragment must already have them.
            super(fragment.recyclerView, fragment.listCallback);
            mFragmentRef = new WeakReference<>(fragment);
        }

        public static void onRechargeClick(View v) {
            AppNavigator.openCharge();
        }
        public static void onPlayGameClick(View v) {
            AppNavigator.openMainTab(1, 0, null);
        }
        private void refreshFragment(RecycleOrRedemptionAltAccountFragment fragment) {
            updateHeader(fragment);
        }
        /**
         * Selection is updated before bindSubTabs reloads, so the buttons show the new tab while
         * data loads.
         */
        public final void updateHeader(RecycleOrRedemptionAltAccountFragment fragment) {
            updateTabSelection(fragment);
            bindSubTabs(fragment);
        }
        public final void bindSubTabs(RecycleOrRedemptionAltAccountFragment fragment) {
            // With no presenter yet nothing is pushed or reloaded; when one exists,
            // mRecycleAltAdapter is dereferenced, so createAdapter must have run already.
            if (fragment.getPresenter() != null) {
                fragment.mRecycleAltAdapter.setSubTabType(fragment.mSubTabType);
                fragment.getPresenter().setSubTabType(fragment.mSubTabType);
                fragment.getPresenter().reload();
            }
        }
        public final void updateTabSelection(RecycleOrRedemptionAltAccountFragment fragment) {
            // Exactly one button is selected for sub type 1 or 2; any other value leaves both
            // unselected.
            fragment.mNormalRecycleButton.setSelected(fragment.mSubTabType == 1);
            fragment.mNewGameRecycleButton.setSelected(fragment.mSubTabType == 2);
        }

        public View.OnClickListener mTabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecycleOrRedemptionAltAccountFragment fragment = RecycleOrRedemptionAltAccountFragment.HeaderViewHolder.this.mFragmentRef.get();

                if (fragment == null) {
                    return;
                }

                if (fragment.getActivity() == null) {
                    return;
                }

                // Any click that is not the normal button, in practice the new-game button,
                // selects sub type 2.
                if (v == fragment.mNormalRecycleButton) {
                    fragment.mSubTabType = 1;
                    refreshFragment(fragment);
                }
                else {
                    fragment.mSubTabType = 2;
                    refreshFragment(fragment);
                }
            }
        };

        @Override
        public View createHeaderView() {
            RecycleOrRedemptionAltAccountFragment fragment = mFragmentRef.get();

            if (fragment == null) {
                return null;
            }

            if (fragment.getActivity() == null) {
                return null;
            }

            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.app_view_header_recycle_alt, null);
            // 二级页签
            LinearLayout llSubTab = (LinearLayout)view.findViewById(R.id.ll_sub_tab);
            fragment.mNormalRecycleButton = (Button)view.findViewById(R.id.bt_normal_recycle);
            fragment.mNewGameRecycleButton = (Button)view.findViewById(R.id.bt_newgame_recycle);
            // With the switch off the sub tabs are hidden and sub type is forced to 1, so the list
            // always loads the normal recycle set.
            if (AppConfig.recycleSubTabSwitch == 1) {
                llSubTab.setVisibility(View.VISIBLE);
            } else {
                llSubTab.setVisibility(View.GONE);
                fragment.mSubTabType = 1;
            }
            // Called after the buttons are found, because updateTabSelection dereferences both of
            // them.
            updateHeader(fragment);

            // 菜单点击
            fragment.mNormalRecycleButton.setOnClickListener(mTabClickListener);
            fragment.mNewGameRecycleButton.setOnClickListener(mTabClickListener);

            // 我的余额
            fragment.mMoneyLayout = view.findViewById(R.id.layout_money);
            fragment.mRechargeText = (TextView)view.findViewById(R.id.tv_recharge);
            fragment.mRechargeText.setOnClickListener(HeaderViewHolder::onRechargeClick);
            fragment.mCoinText = (TextView)view.findViewById(R.id.tv_coin);
            fragment.mWelfareCoinText = (TextView)view.findViewById(R.id.tv_welfare_coin);

            if (fragment.mBigTabType == 1) // 回收的时候不需要显示余额
                fragment.mMoneyLayout.setVisibility(View.GONE);
            else
                fragment.mMoneyLayout.setVisibility(View.VISIBLE);

            if (UserSession.isLogin()) {
                // The header formats the coins with CoinFormatUtils, while refreshUserInfo later
                // writes raw String.valueOf values.
                fragment.mCoinText.setText(CoinFormatUtils.format(UserSession.getUserInfo().getCoin()));
                fragment.mWelfareCoinText.setText(CoinFormatUtils.format(UserSession.getUserInfo().getWelfareCoin()));
            }
            return view;
        }

        @Override
        public View createEmptyView() {
            RecycleOrRedemptionAltAccountFragment fragment = mFragmentRef.get();

            if (fragment == null) {
                return super.createEmptyView();
            }

            // Redemption text is the default; type 1 picks the platform text for sub type 1 and
            // the eligibility text for any other sub type.
            String msg = "无可赎回的小号";
            if (fragment.mBigTabType == 1) {
                if (fragment.mSubTabType == 1) {
                    msg = "无可进行平台回收的小号";
                } else {
                    msg = "暂时未有小号达到条件";
                }
            }

            View emptyView = LoadingHelper.EmptyViewBuilderConfig.create(1).attachTo(fragment.recyclerView).setMarginTop(DensityUtils.dp2px(50.0F))
                    .setTip(msg).build();
            // The play-game button is appended inside the builder's error layout, the same view
            // refreshEmptyView later finds by id.
            ViewGroup errorLayout = (LinearLayout)emptyView.findViewById(SdkResourceIds.id.llErrorView);
            Button button = new Button(getContext());
            button.setBackground(getContext().getResources().getDrawable(R.drawable.app_selector_btn_shape_theme_white_r6));
            button.setText("去玩游戏");
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            button.setGravity(0x11);
            button.setPadding(0, 0, 0, 0);
            button.setTextColor(getContext().getResources().getColor(R.color.ppx_text_blue));
            button.setOnClickListener(HeaderViewHolder::onPlayGameClick);
            errorLayout.addView(button);
            // The cast holds because addView gave the button its parent's layout params, which
            // carry margins.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            lp.topMargin = DensityUtil.dp2px(15.0F);
            button.setLayoutParams(lp);
            ViewGroup.LayoutParams layoutParams2 = button.getLayoutParams();
            layoutParams2.height = DensityUtil.dp2px(32.0F);
            layoutParams2.width = DensityUtil.dp2px(88.0F);
            button.setLayoutParams(layoutParams2);
            return emptyView;
        }
    }
}
