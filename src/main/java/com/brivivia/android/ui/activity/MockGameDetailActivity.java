/*
 * Shows a game's detail page with a single gift tab. onCreate makes the status bar translucent,
 * reads the app id and name from the intent, and builds the header, loading helper and one-page
 * pager, then asks the presenter for the detail. The presenter answers through onLoadStart,
 * onDetailLoaded or showRetryView. onDetailLoaded stores the AppInfo, hands the gift lists to the
 * gift fragment and fills the header texts. Scrolling the sticky layout becomes a 0–1 progress
 * value that drives the title background alpha, the title text, the back icon and the system UI
 * flags. This only happens once a loaded AppInfo has a non-empty horizontal thumbnail.
 */
package com.brivivia.android.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.DensityUtils;
import app.autodownload.TextViewHelper;
import app.device.ActivityUtils;
import app.device.DensityUtil;
import app.presenter.GameDetailPresenter;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivityMockGameDetailBinding;
import com.brivivia.android.ui.fragment.GameGiftFragment;
import com.brivivia.android.ui.widget.stickynavlayout.StickyNavLayout;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.ShareInfo;
import com.brivivia.sdk.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingHelper;

/**
 * 游戏详情 界面
 *
 */
public class MockGameDetailActivity extends BaseTitleActivity<GameDetailPresenter>
        implements GameDetailPresenter.GameDetailView, View.OnClickListener {
    /**
     * One title per pager page, in the same order as the fragments list, so index 0 is the gift
     * fragment.
     */
    public String[] tabTitles = new String[]{"礼包"};

    public String appId;
    public String appName;
    /**
     * Mutated so that the alpha changes made through the title background apply to this instance
     * only, not to other drawables loaded from the same resource.
     */
    public Drawable backgroundDrawable;
    /**
     * Share of the 110dp scroll distance the sticky layout has moved, capped at 1; 0 means the
     * content is at its top.
     */
    public float scrollProgress = 0;
    public int statusBarHeight;
    public AppInfo appInfo;

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ViewPagerAdapter pagerAdapter;
    public GameGiftFragment giftFragment;
    /**
     * Page index that initViews passes to selectTab after the listeners are set.
     */
    public int currentTab = 0;

    public LoadingHelper loadingView;

    public AppActivityMockGameDetailBinding binding;

    public ProgressDialog loadingDialog;

    /**
     * Pixel size of the common title height; added to the status bar height, it sets both the
     * sticky layout's distance and the header parent's minimum height.
     */
    public int titleHeight;

    @Override
    public GameDetailPresenter createPresenter() {
        return new GameDetailPresenter(this);
    }

    @Override
    public View createContentView() {
        binding = AppActivityMockGameDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar height must be read before initViews, which sizes the title background
        // and sticky distance from it. initParams must run before initViews so appName is ready
        // for the title. loadDetail runs last because onLoadStart uses the loading helper and
        // binding set up there.
        ActivityUtils.setTranslucentStatus(true, this);
        statusBarHeight = ActivityUtils.getStatusBarHeight(this);
        initParams();
        initViews();
        loadDetail();
    }

    /**
     * 初始化参数
     */
    public final void initParams() {
        appId = getIntent().getStringExtra("key_app_id");
        appName = getIntent().getStringExtra("key_app_name");

        backgroundDrawable = getResources().getDrawable(R.color.ppx_view_white).mutate();
    }

    public final void setupListeners() {
        binding.viewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {
                        binding.indicator.scroll(position, positionOffset);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        binding.indicator.selectItem(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        binding.indicator.setOnIndicatorItemClickListener(index -> {
            onIndicatorClick(index);
        });

        int nScreenHeightPixels = getResources().getDisplayMetrics().heightPixels / 2;
        binding.stickyNavLayout.setOnStickyNavLayoutListener(new StickyNavLayout.OnStickyNavListener() {
            @Override
            public void onScrollChanged(int currentY) {
                // Example at density 3: distance is 330px, so currentY 165 gives 0.5 and currentY
                // 400 gives about 1.21, which is capped to 1.
                int distance = DensityUtils.dp2px(110);
                scrollProgress = 1.0f * currentY / distance;
                if (scrollProgress > 1) {
                    scrollProgress = 1;
                }
                updateTitleBar();
            }

            @Override
            public void onStickyStateChanged(boolean isTabSticky) {

            }
        });
    }

    private void onIndicatorClick(int index) {
        selectTab(index);
    }

    public final void selectTab(int index) {
        binding.viewPager.setCurrentItem(index);
        currentTab = index;
    }

    public final void updateTitleBar() {
        // Without a loaded game that has a horizontal thumbnail, the bar keeps the opaque
        // background and visible title that onLoadStart set.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getMediaThumbH())) {
            Drawable drawble = binding.layoutTitleBg.getBackground();
            if (drawble != null) {
                // Alpha follows progress linearly, for example 0.5 gives 127 and 1 gives 255.
                drawble.setAlpha((int) (255 * scrollProgress));
            }

            // The title text switches on only at full progress; any partial scroll keeps it
            // hidden.
            titleTextView.setAlpha(scrollProgress == 1 ? 1 : 0);
            mBackButton.setImageResource(scrollProgress == 0 ?
                    R.drawable.app_ic_video_back : R.drawable.ppx_ic_title_back);
            // At progress 0 the immersive flag is set. Any scroll replaces it with the
            // light-status-bar flag, which asks for dark status icons over the whitening
            // background.
            if (scrollProgress == 0) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 加载详情数据
     */
    public final void loadDetail() {
        // The result returns through onDetailLoaded, or through showRetryView on failure.
        presenter.loadGameDetail(appId);
    }

    public final void initViews() {

        titleTextView.setWidth(DensityUtil.getScreenSize()[0] / 2);
        titleTextView.setGravity(Gravity.CENTER);

        ViewGroup.LayoutParams layoutParams = binding.layoutTitleBg.getLayoutParams();
        // The background covers the status bar as well, since the status bar is translucent and
        // content draws under it.
        layoutParams.height = DensityUtil.dp2px(49) + statusBarHeight;

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在请求服务器...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        titleHeight = (int) getResources().getDimension(R.dimen.ppx_common_title_height);
        binding.stickyNavLayout.setDonotToScrollDistance(titleHeight + statusBarHeight);
        binding.stickyNavLayout.setDisableScoll(false);
        ((RelativeLayout) binding.layoutHeader.getParent()).setMinimumHeight(titleHeight + statusBarHeight);

        giftFragment = GameGiftFragment.newInstance();

        fragments.add(giftFragment);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        binding.indicator.setTitles(tabTitles, null);
        pagerAdapter.setFragments(fragments);

        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(2);

        // Wraps the sticky layout so it can switch between loading, content and error views.
        loadingView = new LoadingHelper(binding.stickyNavLayout);

        setTitleText(appName + "");
        // Installs the mutated drawable whose alpha updateTitleBar and onLoadStart adjust.
        binding.layoutTitleBg.setBackgroundDrawable(backgroundDrawable);
        // Makes the title bar itself transparent so the fading background behind it shows through.
        binding.includeTitle.layoutTitle.setBackgroundResource(android.R.color.transparent);

        setupListeners();
        selectTab(currentTab);

        // Keeps horizontal drags on the pager from being taken as swipe-back gestures.
        getSwipeBackHelper().addIgnoredView(binding.viewPager);
    }

    public final void bindGameInfo() {
        setTitleText(appInfo.getAppName() + "");
        binding.layoutHeader.setVisibility(View.GONE);
        binding.layoutBottom.setVisibility(View.GONE);

        binding.tvName.setText(appInfo.getAppName() + "");
        binding.tvMargeName.setText(appInfo.getMargeName() + "");
        binding.tvMargeName.setVisibility(TextUtils.isEmpty(appInfo.getMargeName()) ? View.GONE : View.VISIBLE);

        binding.tvSize.setVisibility(appInfo.getSize() < 1 ? View.GONE : View.VISIBLE);

        binding.tvSize.setText("" + DensityUtils.formatFileSize(appInfo.getSize()));

        TextViewHelper.bindGameTags(binding.tvTags, binding.tvTags, appInfo);

        // Must follow bindGameTags, because the divider copies the visibility that call gave the
        // tags view.
        binding.viewTagDivider.setVisibility(binding.tvTags.getVisibility());
    }

    @Override
    public void onDetailLoaded(AppInfo gameDetail, List<AppInfo> myOtherGameList, List<GiftInfo> giftInfoList, List<GiftInfo> vipGiftList, ShareInfo shareInfo, Long userPoint) {
        // Callbacks can arrive after the activity has finished, so views are left untouched then.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        if (loadingView != null) {
            loadingView.showContent();
        }

        this.appInfo = gameDetail;
        // giftFragment is created in initViews, which runs before loadDetail, so it exists by the
        // time this runs.
        giftFragment.setGiftData(gameDetail, giftInfoList, vipGiftList);

        bindGameInfo();

        // Reapplies the title state now that appInfo is set; earlier scrolls were ignored while it
        // was null.
        updateTitleBar();
    }


    @Override
    public void onShowLoading() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoadStart() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        // While loading, the title background is forced opaque and the title shown, since no
        // header content is there yet.
        Drawable drawble = binding.layoutTitleBg.getBackground();
        if (drawble != null) {
            drawble.setAlpha(255);
        }
        titleTextView.setAlpha(1);
    }

    @Override
    public void showRetryView() {
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        if (loadingView != null) {
            loadingView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retrying restarts the whole request through the presenter, which calls
                    // onLoadStart again.
                    loadDetail();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

}
