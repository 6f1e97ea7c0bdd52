/*
 * Shows the details of one treasure product. onCreate reads a product id, an open-number id and a
 * flag from the launching intent, and SeizeTreasureDetailPresenter2 loads the detail into
 * onDetailLoaded, which binds the banner, status, progress and buy button. Three pager tabs hold
 * the current trade list, the past trade list and the rule image, inside a StickyNavLayout. The
 * scroll of that layout drives scrollFraction, which fades in the title bar. Pull-to-refresh and
 * onRefresh both go through reloadData, which reloads the detail, the user score and both trade
 * lists. baseInfo keeps the last loaded detail and controls what both click targets do.
 */
package com.brivivia.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.android.ui.dialog.BuyTreasureCodeDialog;
import com.brivivia.android.ui.dialog.MyTreasureCodeDialog;
import com.brivivia.android.ui.fragment.TreasureLotteryRuleFragment;
import com.brivivia.android.ui.fragment.TreasureTradeListFragment;
import com.brivivia.android.ui.fragment.TreasureTradeOldListFragment;
import com.brivivia.android.ui.widget.stickynavlayout.CanControlScrollSwipeRefreshLayout;
import com.brivivia.android.ui.widget.stickynavlayout.StickyNavLayout;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.ViewPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.bumptech.glide.Glide;

import util.ToastUtils;

import java.util.ArrayList;

import app.action.AppNavigator;

import app.ui.DensityUtils;
import app.autodownload.TextViewHelper;

import app.presenter.SeizeTreasureDetailPresenter2;
import app.presenter.UserScorePresenter;

import account.UserSession;

import app.device.ActivityUtils;
import app.device.DensityUtil;

/**
 * Implements the detail view callbacks and the user-score callbacks. The score callbacks are left
 * empty, so score results change nothing on this screen.
 */
public class SeizeTreasureDetailActivity extends BaseTitleActivity<SeizeTreasureDetailPresenter2> implements SeizeTreasureDetailPresenter2.SeizeTreasureDetailView, UserScorePresenter.UserScoreCallback {
    @BindView(R.id.layout_top)
    public View mLayoutTop;
    @BindView(R.id.layout_titlebar)
    public View mLayoutTitleBar;
    @BindView(R.id.swipeRefreshLayout)
    public CanControlScrollSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.stickynavlayout)
    public StickyNavLayout mStickynavlayout;
    @BindView(R.id.iv_banner)
    public ImageView mBanner;
    @BindView(R.id.tv_treasure_title)
    public TextView mTvTreasureTitle;
    @BindView(R.id.tv_suffix_tag)
    public TextView mTvSuffixTag;
    @BindView(R.id.tv_product_open_num)
    public TextView mTvProductOpenNum;
    @BindView(R.id.tv_product_status)
    public TextView mTvProductStatus;
    @BindView(R.id.progressbar)
    public ProgressBar mProgressBar;
    @BindView(R.id.tv_progress)
    public TextView mTvProgress;
    @BindView(R.id.bt_buy_code)
    public AlphaButton mBtBuyCode;
    @BindView(R.id.tv_my_codes)
    public TextView mTvMyCodes;

    @BindView(R.id.ll_my_treasure)
    public LinearLayout mLlMyTreasure;


    @BindView(R.id.id_stickynavlayout_indicator)
    public SimpleViewPagerIndicator mIdStickynavlayoutIndicator;
    @BindView(R.id.id_stickynavlayout_viewgroup)
    public ViewPager mIdStickynavlayoutViewgroup;

    /**
     * Zero means the intent carried no product id; onCreate then shows a toast and calls finish().
     */
    public int productId = 0; // 商品ID
    /**
     * This value and sentOpenNumFlag are only passed on, to the presenter and to the trade-list
     * fragments.
     */
    public int openNumId = 0;
    public boolean sentOpenNumFlag = false;

    /**
     * Null until the first onDetailLoaded; while null, the buy button does nothing after the
     * account checks, and the my-codes row does nothing at all.
     */
    public SeizeTreasureBaseInfo baseInfo;
    public UserScorePresenter detailPresenter;
    public TreasureTradeListFragment tradeListFragment;
    public TreasureTradeOldListFragment oldTradeListFragment;
    /**
     * Always between 0 and 1: scrollY divided by 110 dp, clamped at 1 in the sticky-layout
     * listener.
     */
    public float scrollFraction = 0f;

    public TreasureLotteryRuleFragment ruleFragment;

    /**
     * 选项卡标题
     */
    public final String[] tabTitles = new String[]{"本期参与", "往期揭晓", "开奖规则"};

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_treasure_product_detail;
    }

    /**
     * 创建对应的 具体子类presenter
     */
    @Override
    public SeizeTreasureDetailPresenter2 createPresenter() {
        return new SeizeTreasureDetailPresenter2(this);
    }

    /**
     * Both click targets depend on baseInfo, so they only act after a detail has loaded.
     */
    @OnClick({
            R.id.bt_buy_code,
            R.id.ll_my_treasure
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_buy_code: // 购买
                // The checks run in order: login, bound phone, identity registration. The first
                // one that fails opens the matching screen, shows a toast and stops.
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    ToastUtils.show("请先登录");
                    return;
                }
                if(TextUtils.isEmpty(UserSession.getUserInfo().getPhone())){
                    AppNavigator.openRebindPhone();
                    ToastUtils.show("请先绑定手机号");
                    return;
                }
                if(UserSession.getUserInfo().getIsIdentityReg() != 1){
                    AppNavigator.openIdentityCollect();
                    ToastUtils.show("请先实名认证");
                    return;
                }
                if (baseInfo != null) {
                    // Any earlier purchase blocks buying again: a bought count above zero shows a
                    // toast instead of opening the purchase dialog.
                    if (baseInfo.getBoughtCount() > 0) {
                        ToastUtils.show("次数已用完");
                    } else {
                        BuyTreasureCodeDialog dialog = new BuyTreasureCodeDialog(this, baseInfo);
                        dialog.show();
                    }
                }
                break;
            case R.id.ll_my_treasure: // 我的夺宝码
                // The codes dialog opens only when the user has bought codes; otherwise the tap is
                // ignored.
                if (baseInfo != null && baseInfo.getBoughtCount() > 0) {
                    MyTreasureCodeDialog dialog = new MyTreasureCodeDialog(this, baseInfo.getMyCodes());
                    dialog.setTitleText("我的夺宝码");
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setTranslucentStatus(true, this);
        // All three values have defaults (0, 0 and false) when the extras are absent.
        productId = getIntent().getIntExtra("intent_product_id", 0);
        openNumId = getIntent().getIntExtra("intent_open_num_id", 0);
        sentOpenNumFlag = getIntent().getBooleanExtra("intent_sent_opennum_id", false);
        if (productId == 0) {
            ToastUtils.show("数据异常，请稍后重新操作");
            finish();
        }
        // Must be created before reloadData, which calls detailPresenter.reloadScore().
        detailPresenter = new UserScorePresenter(this);
        // initViews creates the fragments that reloadData refreshes, so it has to run first.
        initViews();
        initPagerListeners();
        reloadData();
    }

    public final void initViews() {
        initTitleBar();
        initFragments();
        initSwipeRefresh();
    }

    public final void initTitleBar() {
        setTitleText("夺宝详情");

        // Hidden at first; updateTitleAlpha shows the title only when scrollFraction reaches
        // exactly 1.
        titleTextView.setAlpha(0f);

        //布局高度+系统高度
        int systemHeight = ActivityUtils.getStatusBarHeight(this);
        int titleHeight = (int) getResources().getDimension(R.dimen.ppx_common_title_height);
        // The top layout spans 49 dp, converted by DensityUtil.dp2px, plus the status bar height,
        // so it covers the translucent status bar.
        mLayoutTop.getLayoutParams().height = DensityUtil.dp2px(49.0F) + systemHeight;
        //透明
        mLayoutTop.setBackgroundDrawable(getResources().getDrawable(R.color.ppx_view_white).mutate());
        Drawable background = mLayoutTop.getBackground();
        if (background != null) {
            // Starts fully transparent; updateTitleAlpha raises the alpha as the content scrolls.
            background.setAlpha(0);
        }
        mLayoutTitleBar.setBackgroundResource(android.R.color.transparent);
        mBackButton.setImageResource(R.drawable.app_ic_title_white);

        RelativeLayout bannerParent = (RelativeLayout) mBanner.getParent();
        // The banner area and the sticky layout both receive the status bar height plus the title
        // height, so the banner is never shorter than the title bar laid over it.
        bannerParent.setMinimumHeight(systemHeight + titleHeight);
        mStickynavlayout.setDonotToScrollDistance(systemHeight + titleHeight);
        mStickynavlayout.setDisableScoll(false);
    }

    /**
     * 初始化刷新
     */
    public final void initSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_purple);
        // The refresh spinner travels between 0 and 250 px, and a pull of 100 px triggers
        // onRefresh.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 250);
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    /**
     * 刷新页面
     */
    public final void reloadData() {
        // The detail, the score and both lists reload together. Both fragments must already exist,
        // or this throws.
        getPresenter().loadSeizeDetail(productId, openNumId, sentOpenNumFlag);
        detailPresenter.reloadScore();
        tradeListFragment.refreshList();
        oldTradeListFragment.refreshList();
    }

    /**
     * 处理 标题栏，父容器的渐变透明效果
     */
    public final void updateTitleAlpha() {
        Drawable background = mLayoutTop.getBackground();
        if (background != null) {
            // Maps the fraction onto 0–255. For example, a fraction of 0.5 gives (int) 127.5 =
            // 127.
            background.setAlpha((int) (scrollFraction * 255));
        }
        // The title appears only at full opacity, that is, once scrolled at least 110 dp.
        if (scrollFraction != 1.0F) {
            titleTextView.setAlpha(0f);
        } else {
            titleTextView.setAlpha(1f);
        }
        // At rest the white back icon sits over the banner; once scrolled, the regular back icon
        // shows on the white background.
        mBackButton.setImageResource(scrollFraction == 0 ? R.drawable.app_ic_title_white : R.drawable.app_ic_title_back);
        // setSystemUiVisibility replaces all flags. When scrolled, only LIGHT_STATUS_BAR is set,
        // so the status bar icons turn dark over the white bar.
        if (scrollFraction == 0.0F) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onDetailLoaded(SeizeTreasureBaseInfo baseInfo) {
        // Stored before bindInfo, because bindInfo sets the buy button's state from this field,
        // not from its parameter.
        this.baseInfo = baseInfo;
        mSwipeRefreshLayout.setRefreshing(false);

        bindInfo(baseInfo);

        // Passes the rule image on to the third tab.
        ruleFragment.loadImage(baseInfo.getRuleImage());
    }

    public final void bindInfo(SeizeTreasureBaseInfo baseInfo) {
        // Skips binding once the activity is no longer alive; Glide.with rejects a destroyed
        // activity.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        Glide.with(this)
                .load(baseInfo.getPicUrl())
                .placeholder(R.drawable.ppx_img_default_image)
                .into(mBanner);

        mTvTreasureTitle.setText(baseInfo.getTitle());

        TextViewHelper.setSuffixTag(mTvSuffixTag, baseInfo.getSuffixTag());

        mTvProductOpenNum.setText(String.valueOf(baseInfo.getOpenNum()));

        // Status 1 shows "in progress". Status 2 shows "ended" and hides the buy button. Any other
        // value leaves the label as it was.
        switch (baseInfo.getStatus()) {
            case 1:
                mTvProductStatus.setText("进行中");
                mTvProductStatus.setTextColor(Color.parseColor("#64D342"));
                break;
            case 2:
                mTvProductStatus.setText("已结束");
                mTvProductStatus.setTextColor(Color.parseColor("#FF3D37"));
                mBtBuyCode.setVisibility(View.GONE);
                break;
            default:

                break;
        }
        // Stays 0 when the total is 0, which avoids a division by zero.
        int progress = 0;
        if (baseInfo.getTotalCount() > 0) {
            // The 1.0F makes this float division; integer division would give 0 for anything below
            // a sell-out. Example: 30 sold of 120 gives 0.25 × 100 = 25.
            progress = (int) (1.0F * baseInfo.getSoldCount() / baseInfo.getTotalCount() * 100);
        }
        mProgressBar.setProgress(progress);
        // Shows remaining over total. With 30 sold of 120 this is 90/120.
        mTvProgress.setText("剩余" + (baseInfo.getTotalCount() - baseInfo.getSoldCount()) + "/" + baseInfo.getTotalCount());
        mTvMyCodes.setText("已购买" + baseInfo.getBoughtCount() + "个");

        if (this.baseInfo != null) {
            // A user who has already bought gets a gray, disabled button; otherwise the button is
            // re-enabled with its normal style.
            if (this.baseInfo.getBoughtCount() > 0) {
                mBtBuyCode.setBackgroundResource(R.drawable.app_shape_treasure_gray_theme_r24);
                mBtBuyCode.setText("您的夺宝次数已用完");
                mBtBuyCode.setTextColor(Color.parseColor("#9E9E9E"));
                mBtBuyCode.setEnabled(false);
            } else {
                mBtBuyCode.setBackgroundResource(R.drawable.app_shape_gradient_7634_r24);
                mBtBuyCode.setEnabled(true);
                mBtBuyCode.setText("立即夺宝");
                mBtBuyCode.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    @Override
    public void onUserIdChanged(long newUserId) {

    }

    @Override
    public void onScoreLoaded(int totalScore) {

    }

    @Override
    public void onScoreFailed() {

    }

    /**
     * Does the same as a pull-to-refresh.
     */
    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * 设置颜色渐变
     */
    public final void initPagerListeners() {
        // A tap on a tab title moves the pager to that page.
        mIdStickynavlayoutIndicator.setOnIndicatorItemClickListener(index -> selectTab(index));
        mIdStickynavlayoutViewgroup.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                // Keeps the indicator in step with a swipe while it is in progress, not only after
                // it settles.
                mIdStickynavlayoutIndicator.scroll(position, v);
            }

            @Override
            public void onPageSelected(int position) {
                mIdStickynavlayoutIndicator.selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mStickynavlayout.setOnStickyNavLayoutListener(new StickyNavLayout.OnStickyNavListener() {
            @Override
            public void onStickyStateChanged(boolean isEnd) {

            }

            @Override
            public void onScrollChanged(int scrollY) {
                // Passes scrollY > 0 to the refresh layout's setCanChildScrollUp.
                mSwipeRefreshLayout.setCanChildScrollUp(scrollY > 0);
                int halfTitleH = DensityUtils.dp2px(110.0F);
                // Example: scrolled half of 110 dp gives 0.5; anything beyond 110 dp clamps to 1.
                float fraction = scrollY * 1.0F / halfTitleH;
                scrollFraction = fraction;
                if(scrollFraction > 1){
                    scrollFraction = 1;
                }
                updateTitleAlpha();
            }
        });
    }

    public final void initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        tradeListFragment = TreasureTradeListFragment.newInstance(productId, openNumId);
        oldTradeListFragment = TreasureTradeOldListFragment.newInstance(productId, openNumId);
        ruleFragment = TreasureLotteryRuleFragment.newInstance();
        fragments.add(tradeListFragment);
        fragments.add(oldTradeListFragment);
        fragments.add(ruleFragment);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments, tabTitles);

        mIdStickynavlayoutViewgroup.setAdapter(adapter);
        // A limit of 2 keeps every one of the three pages alive whichever is shown, so the list
        // and rule fragments stay created for reloadData and onDetailLoaded.
        mIdStickynavlayoutViewgroup.setOffscreenPageLimit(2);
        mIdStickynavlayoutIndicator.setTitles(tabTitles, new int[]{0, 0, 0});
    }

    public final void selectTab(int position) {
        mIdStickynavlayoutViewgroup.setCurrentItem(position);
    }
}
