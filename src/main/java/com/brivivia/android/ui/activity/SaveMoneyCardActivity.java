/*
 * Shows the save-money card page. On create it reads the entrance extra, builds a transparent
 * title whose white background fades in as the content scrolls, fills the user header from
 * UserSession and asks SaveMoneyCardPresenter to load card info. The presenter answers through the
 * SaveMoneyCardView callbacks below: these switch the LoadingHelper between content and error
 * states and fill the texts from a SaveMoneyCardPageResp, which is kept in pageResp. A payment
 * result arriving in onActivityResult starts a PayQueryImpl query for the order. Its success
 * callback marks pageResp as bought and reloads card info, while a timeout offers a retry of the
 * same order id.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import payment.PayQueryPresenter;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.SaveMoneyCardInfo;
import com.brivivia.android.data.bean.SaveMoneyCardPageResp;
import com.brivivia.android.ui.widget.container.SaveMoneyCardHView;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;
import com.bumptech.glide.Glide;

import account.AccountCleaner;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;
import app.action.SdkIntentHandler;

import analytics.AnalyticsManager;

import dialog.ConfirmDialog;

import app.ui.DensityUtils;

import java.util.HashMap;
import java.util.List;

import loading.LoadingHelper;

import app.dialog.MessageDialog;

import app.presenter.SaveMoneyCardPresenter;

import payquery.PayQueryImpl;

import popup.GameListDialog;

import account.UserSession;

import app.device.ActivityUtils;

import broadcast.BroadcastSender;
import util.ToastUtils;

public class SaveMoneyCardActivity extends BaseTitleActivity<SaveMoneyCardPresenter> implements SaveMoneyCardPresenter.SaveMoneyCardView {

    @BindView(R.id.view_status)
    public View mViewStatus;

    @BindView(R.id.layout_title)
    public LinearLayout mLayoutTitle;

    @BindView(R.id.view_scroll)
    public NestedScrollView mViewScroll;

    @BindView(R.id.view_content)
    public LinearLayout mViewContent;

    @BindView(R.id.layout_user_info)
    public RelativeLayout mLayoutUserInfo;

    @BindView(R.id.iv_head)
    public RoundedImageView mIvHead;

    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;

    @BindView(R.id.iv_grade)
    public ImageView mIvGrade;

    @BindView(R.id.tv_account)
    public TextView mTvAccount;

    @BindView(R.id.tv_state_tips)
    public TextView mTvStateTips;  //状态提示语

    @BindView(R.id.tv_remain_time)
    public TextView mTvRemainTime; // 剩余时间

    @BindView(R.id.tv_tips)
    public TextView mTvTips;  // 提示语

    @BindView(R.id.tv_tips_tag)
    public TextView mTvTipsTag; // 小标签

    @BindView(R.id.view_collection_card_list)
    public SaveMoneyCardHView mViewCollectionCardList;

    @BindView(R.id.btn_buy)
    public AlphaButton mBtnBuy;

    @BindView(R.id.tv_rule)
    public TextView mTvRule;

    @BindView(R.id.layout_header)
    public LinearLayout mLayoutHeader;

    @BindView(R.id.btn_get)
    public AlphaButton mBtnGet;

    /**
     * Measured status bar height, copied into the placeholder view's height so the content starts
     * below the translucent status bar.
     */
    public int statusBarHeight;

    /**
     * The mutated white drawable behind the custom title; only its alpha changes as the page
     * scrolls.
     */
    public Drawable titleBackground;

    public LoadingHelper pageStatus;

    /**
     * Entrance read from the KEY_ENTRANCE extra, or null when the extra is absent; it is passed to
     * AccountCleaner.clean after a payment result.
     */
    public String entrance = null;

    public SaveMoneyCardInfo cardInfo = null;

    /**
     * The last response shown by showCardPage, null until the first page arrives; the pay-success
     * callback flips its bought flag.
     */
    public SaveMoneyCardPageResp pageResp;

    /**
     * A new instance is created on every startPayQuery call, and the timeout retry reuses
     * whichever instance is current.
     */
    public PayQueryPresenter payQueryPresenter;

    @Override
    public SaveMoneyCardPresenter createPresenter() {
        return new SaveMoneyCardPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_save_money_card;
    }

    @Override
    public void onTitleBackClick() {
        exitPage();
    }

    /**
     * Both the title back button and the system back key go through exitPage, which only finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Adds an entrance-duration event on top of the base report, sending the base class's duration
     * value as a decimal string.
     */
    @Override
    public void reportPageDuration() {
        super.reportPageDuration();
        // 上报入口停留时长
        HashMap<String, String> map = new HashMap<>();
        map.put("entranceID", "74");
        map.put("entranceName", "省钱卡");
        map.put("duration", String.valueOf(duration));
        AnalyticsManager.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", map);
    }

    public final void exitPage() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountCleaner.init();
        this.entrance = getIntent().getStringExtra("KEY_ENTRANCE");
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 16 is handled; any other request or result code
        // is ignored here.
        if (resultCode == RESULT_OK && requestCode == 16) {
            int result = data.getIntExtra("pay_result", -1);
            String resultMsg = data.getStringExtra("pay_msg");
            String orderId = data.getStringExtra("pay_outorderid");
            // pay_result defaults to -1 when the extra is missing, and -1 matches none of the
            // branches, so nothing happens. Result 1 confirms the order through startPayQuery,
            // result 2 shows the message sent back, and result 3 shows a cancelled-payment toast.
            if (result == 1) {
                startPayQuery(orderId);
                // 通知刷新我的页面数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendMineInfoBroadcast();
                    }
                },1000);

                AccountCleaner.clean(entrance, cardInfo);
            } else if (result == 2) {
                ToastUtils.show(resultMsg);
            } else if (result == 3) {
                ToastUtils.show("已取消支付");
            }
        }
    }

    /**
     * btn_get asks the presenter for the card page. btn_buy never starts a payment: it only shows
     * a fixed, cancelable notice dialog.
     */
    @OnClick({R.id.btn_get, R.id.btn_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get:
                presenter.loadCardPage();
                break;
            case R.id.btn_buy:
                MessageDialog dialog = new MessageDialog(this, "由于服务调整，自2023年8月16日 起，省钱卡停止购买/续费。有效期内的省钱卡服务正常享受，不受影响。\n" +
                        "感恩您的支持与陪伴，为您带来不便敬请谅解，如有疑问可咨询客服处理。");
                dialog.setTitleText("尊敬的用户");
                dialog.setContentGravity(Gravity.START);
                dialog.setCancelable(true);
                dialog.setConfirmText("确认");
                dialog.show();
                break;
        }
    }

    public final void initView() {
        ActivityUtils.setTranslucentStatus(true, this);
        pageStatus = new LoadingHelper(mViewScroll);
        // The base title bar is hidden and made transparent, and mLayoutTitle from this layout
        // serves as the visible title.
        setTitleBarVisible(false);
        statusBarHeight = ActivityUtils.getStatusBarHeight(this);
        mViewStatus.getLayoutParams().height = statusBarHeight;
        titleBar.setBackgroundResource(android.R.color.transparent);
        // mutate() gives this drawable its own state, so the alpha changes in updateTitleAlpha do
        // not alter the shared white color drawable used elsewhere.
        titleBackground = getResources().getDrawable(R.color.ppx_view_white).mutate();
        mLayoutTitle.setBackground(titleBackground);
        mViewScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(scrollY);
            }
        });
        updateTitleAlpha(0f);
        setTitleText("省钱卡");
        // 购买记录
        setTitleViewClickListener(R.id.iv_title_apply_record, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator.openBuySaveMoneyHistory();
            }
        });
        refreshUserInfo();
        presenter.loadCardInfo();
        if (SdkIntentHandler.pendingJumpFlag){
            presenter.loadCardInfo();
            SdkIntentHandler.pendingJumpFlag = false;
        }
    }

    /**
     * Maps the scroll offset to title opacity over the first 73 dp. progress is scrollY divided by
     * that height in pixels, capped at 1, and alpha is 255 times progress, truncated. Example: if
     * 73 dp is 200 px, scrollY 100 gives progress 0.5 and alpha 127, and scrollY 300 gives 255.
     */
    public final void updateTitleAlpha(float scrollY) {
        float titleHeight = DensityUtils.dp2px(73);

        float progress = Math.min(1f, scrollY / titleHeight);
        int alphaValue = (int) Math.min(255, 255 * progress);

        Drawable bg = mLayoutTitle.getBackground();
        if (bg != null) {
            bg.setAlpha(alphaValue);
        }
    }

    /**
     * When logged out, only the avatar is reset; the nickname and account texts keep whatever they
     * held. The grade crown depends only on the VIP level, so it shows for any non-zero level
     * whether or not the user is logged in.
     */
    public final void refreshUserInfo() {
        if (UserSession.isLogin()) {
            Glide.with(this)
                    .asBitmap()
                    .load(UserSession.getAvatarUrl())
                    .placeholder(R.drawable.app_ic_head_default)
                    .error(R.drawable.app_ic_head_default)
                    .centerCrop()
                    .into(mIvHead);

            mTvNickname.setText(UserSession.getNickName());
            mTvAccount.setText("账号：" + UserSession.getUserName());
        } else {
            mIvHead.setImageResource(R.drawable.app_ic_head_default);
        }

        if (UserSession.getVipLevel() != 0) {
            mIvGrade.setVisibility(View.VISIBLE);
            mIvGrade.setImageResource(ActivityUtils.getGradeCrownRes(UserSession.getVipLevel()));
        } else {
            mIvGrade.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPlayGameList(List<AppInfo> gameList) {
        // A null or empty list shows no dialog.
        if (gameList == null || gameList.size() <= 0) {
            return;
        }

        new GameListDialog(this, gameList).show();
    }

    /**
     * Stores the response, then fills the texts as HTML. Remaining time and the tag are hidden
     * when their text is empty. An exception at any step is printed: views filled before it keep
     * their new values, and the ones after it are left unchanged.
     */
    @Override
    public void showCardPage(SaveMoneyCardPageResp pageResp) {
        if (pageStatus != null) {
            pageStatus.showContent();
        }
        this.pageResp = pageResp;
        try {
            mTvStateTips.setText(Html.fromHtml(pageResp.getStateTips()));
            if (TextUtils.isEmpty(pageResp.getRemainTime())) {
                mTvRemainTime.setVisibility(View.GONE);
            } else {
                mTvRemainTime.setVisibility(View.VISIBLE);
                mTvRemainTime.setText(Html.fromHtml(pageResp.getRemainTime()));
            }
            mTvTips.setText(Html.fromHtml(pageResp.getTips()));
            if (TextUtils.isEmpty(pageResp.getTipsTag())) {
                mTvTipsTag.setVisibility(View.GONE);
            } else {
                mTvTipsTag.setVisibility(View.VISIBLE);
                mTvTipsTag.setText(Html.fromHtml(pageResp.getTipsTag()));
            }
            mViewCollectionCardList.setDatas(pageResp.getCardList());
            // 1 表示续费
            if (pageResp.getBuyType() == 1) {
                mBtnBuy.setText("续费");
            } else {
                mBtnBuy.setText("马上抢购");
            }
            mTvRule.setText(Html.fromHtml(pageResp.getRule()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCardError() {
        if (pageStatus != null) {
            // The error view's retry reloads card info, not the card page.
            pageStatus.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadCardInfo();
                }
            });
        }
    }

    @Override
    public void hideCardLoading() {
        if (pageStatus != null) {
            pageStatus.showContent();
        }
    }

    @Override
    public void showCouponPage() {
        showToast("领取成功");
    }

    /**
     * The callback drives a progress dialog: it is shown when the query starts and dismissed on
     * success, failure or timeout.
     */
    public final void startPayQuery(String orderId) {
        payQueryPresenter = new PayQueryImpl(new PayQueryPresenter.PayQueryCallback() {
            @Override
            public void onQueryStart() {
                ProgressDialogHelper.getInstance().showDialog("正在查询支付结果...");
            }

            @Override
            public void onPaySuccess(int payState, int outTime, String outOrderNo, String outOrderId, DownloadAppTipInfo tipInfo) {
                ProgressDialogHelper.getInstance().dismissDialog();
                if (pageResp != null) {
                    // Marks the cached response as bought before loadCardInfo fetches fresh data.
                    pageResp.setBought(1);
                }
                showToast("购买成功");
                presenter.loadCardInfo();
            }

            @Override
            public void onPayFailed(String errorMsg) {
                showToast("查询结果失败，请五分钟后在首页->我的界面下拉刷新");
                ProgressDialogHelper.getInstance().dismissDialog();
            }

            @Override
            public void onQueryTimeout() {
                ProgressDialogHelper.getInstance().dismissDialog();
                // Cancel finishes the whole activity. Confirm queries the same order id again
                // through the current payQueryPresenter, which leads back into these callbacks.
                ConfirmDialog dialog = new ConfirmDialog(SaveMoneyCardActivity.this, "查询支付结果超时，是否重新查询？");
                dialog.setCancelButton("取消", this::onCancelClicked);
                dialog.setConfirmButton("确定", e -> onRetryClicked(orderId, e));
                dialog.show();
            }

            private void onCancelClicked(View view) {
                finish();
            }

            private void onRetryClicked(String orderId, View view) {
                payQueryPresenter.query(orderId);
            }
        });
        payQueryPresenter.query(orderId);
    }

    /**
     * Static, so the delayed Runnable can call it without any activity state; it sends the
     * GET_MINE_INFO action through BroadcastSender.
     */
    public static void sendMineInfoBroadcast() {
        Intent intent = new Intent(Actions.GET_MINE_INFO);
        BroadcastSender.send(intent);
    }
}
