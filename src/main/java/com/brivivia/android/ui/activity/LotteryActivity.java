/*
 * Lottery page: onCreate calls initView, which shows a loading state and asks the presenter for
 * data; the presenter answers through showLotteryInfo or showLotteryError. A start click on the
 * panel asks the presenter for a draw, and showDrawResult starts the rolling animation and posts a
 * LotteryResultTask to run 3 seconds later. The fields score and cost are shared by these
 * callbacks and by DrawResultListener, and updateCostTips compares them to enable or disable
 * drawing.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.LotteryItemInfo;
import com.brivivia.android.ui.widget.lottery.LotteryPanelView;
import com.brivivia.android.ui2.syritia.widget.SyritiaUserImageView;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import config.AppConfig;

import dialog.ConfirmDialog;

import app.device.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingHelper;

import app.action.AppNavigator;

import app.presenter.LotteryPresenter;

import stats.EventTracker;

import account.UserSession;

import app.device.ActivityUtils;

/**
 * 抽奖页
 */
public class LotteryActivity extends BaseTitleActivity<LotteryPresenter> implements LotteryPresenter.LotteryView {
    @BindView(R.id.iv_head)
    public SyritiaUserImageView mIvHead;
    @BindView(R.id.iv_grade_crown)
    public ImageView mIvGradeCrown;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.lottery_panel)
    public LotteryPanelView mLotteryPanel;
    @BindView(R.id.iv_sign_rule)
    public ImageView mIvSignRule;
    @BindView(R.id.layout_scrollview)
    public ScrollView mLayoutScrollview;
    @BindView(R.id.tv_lottery_rule)
    public TextView mTvLotteryRule;

    /**
     * Switches the scroll view between loading, content and error states; it is created in
     * initView before loadData, so every presenter callback finds it set.
     */
    public LoadingHelper scrollHelper;
    /**
     * Latest points balance, written by showLotteryInfo, showDrawResult and updateCoinBalance and
     * compared with cost in updateCostTips.
     */
    public int score;
    /**
     * Points needed for one draw; stays 0 until showLotteryInfo receives a non-empty prize list.
     */
    public int cost;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_lottery;
    }

    @Override
    public LotteryPresenter createPresenter() {
        return new LotteryPresenter(this);
    }


    public final void initView() {
        // The rule icon is shown under the same non-empty check that onViewClicked uses, so a
        // visible icon always has text to show.
        mIvSignRule.setVisibility(TextUtils.isEmpty(AppConfig.integralIntro) ? View.GONE : View.VISIBLE);
        setTitleViewClickListener(R.id.iv_title_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openServiceCenter(getPageSource());
            }
        });
        mLotteryPanel.setStartCallback(new LotteryPanelView.StartListener() {
            @Override
            public void onStartClick() {
                // Each start click requests a new draw; its result comes back through
                // showDrawResult.
                presenter.loadLotteryInfo();
                EventTracker.onEvent("ACTION_CLICK_DRAW_LOTTERY");
            }
        });
        scrollHelper = new LoadingHelper(mLayoutScrollview);
        scrollHelper.showLoading();
        presenter.loadData();
    }

    @Override
    public void showLotteryInfo(int score, String ruleDesc, int cost, List<LotteryItemInfo> lotteryList) {
        // Content is shown before the empty check, so an empty or null list clears the loading
        // state but leaves score, cost and the panel untouched.
        scrollHelper.showContent();
        if (lotteryList == null || lotteryList.size() <= 0) {
            return;
        }
        this.score = score;
        this.cost = cost;

        ImageLoader.loadAvatar(mIvHead, UserSession.getAvatarUrl(), UserSession.getAvatarFrameUrl());
        // The crown is visible only for a logged-in user with a non-zero VIP level and a positive
        // grade valid time; INVISIBLE keeps its layout space.
        mIvGradeCrown.setVisibility(UserSession.isLogin() && UserSession.getVipLevel() != 0
                && UserSession.getUserInfo().getGradeValidTime() > 0
                ? View.VISIBLE : View.INVISIBLE);
        mIvGradeCrown.setImageResource(ActivityUtils.getGradeCrownRes(UserSession.getVipLevel()));

        mTvScore.setText(String.valueOf(score));

        // Image URLs keep the order of lotteryList, so panel position i shows the image of list
        // item i.
        List<String> imageUrlList = new ArrayList<>();
        for (LotteryItemInfo lotteryItem : lotteryList) {
            imageUrlList.add(lotteryItem.getImageUrl());
        }
        mLotteryPanel.setImgUrlList(imageUrlList);

        updateCostTips();

        // String.valueOf turns a null rule text into the literal text "null" instead of throwing.
        mTvLotteryRule.setText(String.valueOf(ruleDesc));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("抽奖");
        initView();
        EventTracker.onEvent("OPEN_LOTTERY_PAGE");
    }

    @Override
    public void showLotteryError() {
        // Retry repeats the first load: loading state again, then loadData.
        scrollHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHelper.showLoading();
                presenter.loadData();
            }
        });
    }

    @Override
    public void updateCoinBalance(long coin) {
        // The long balance is narrowed to int for cost checks, while the text shows the full long
        // value; the alive check skips the text update once the activity is gone.
        score = (int) coin;
        if (mTvScore != null && ActivityUtils.isAlive(LotteryActivity.this)) {
            mTvScore.setText(String.valueOf(coin));
        }
    }

    @Override
    public void showDrawResult(int prizeIndex, int score, String message) {
        // Only the field is updated here; the score text and cost tips change later, when
        // DrawResultListener runs at the end of the draw.
        this.score = score;
        mLotteryPanel.startRolling();
        LotteryResultTask lotteryResultTask = new LotteryResultTask(this, prizeIndex, score, message);
        // The no-argument Handler posts to the calling thread's Looper, so the task runs there
        // about 3000 ms after this call.
        new Handler().postDelayed(lotteryResultTask, 1000 * 3);
    }


    @OnClick({R.id.iv_sign_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sign_rule:
                // The text is checked again because AppConfig.integralIntro is read at click time
                // and may have changed since initView.
                if (!TextUtils.isEmpty(AppConfig.integralIntro)) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(LotteryActivity.this, AppConfig.integralIntro);
                    confirmDialog.setTitleText("积分介绍");
                    confirmDialog.setConfirmText("确定");
                    confirmDialog.setContentGravity(Gravity.LEFT);
                    confirmDialog.setConfirmTextColor(getResources().getColor(R.color.ppx_theme));
                    confirmDialog.setSingleButton(true);
                    confirmDialog.show();
                }
                break;
        }
    }

    /**
     * Example: cost 10 and score 5 shows "(不足10积分)" and disables drawing; score 10 equals cost,
     * which counts as enough, so it shows "(消耗10积分)" and enables drawing.
     */
    public final void updateCostTips() {
        if (cost > score) {
            mLotteryPanel.setTips(String.format("(不足%d积分)", cost));
            mLotteryPanel.setDrawEnable(false);
        } else {
            mLotteryPanel.setTips(String.format("(消耗%d积分)", cost));
            mLotteryPanel.setDrawEnable(true);
        }
    }

}
