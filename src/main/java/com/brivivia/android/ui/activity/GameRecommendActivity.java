/*
 * Shows a recommendation page for one app, identified by the TAG_APP_ID extra. The page has an app
 * card, a video or cover image, a horizontal gift list, and a horizontal list of other recommended
 * apps. initView builds the adapters, the loading helper, the progress dialog and a scroll
 * listener that fades in the title bar. onCreate then asks GameRecommendPresenter for the data,
 * and showRecommendInfo passes the result to bindAppInfo, bindVideo and bindRecommendInfo. Gift
 * codes are loaded only on demand: the first "look exchange code" tap asks the presenter, and
 * showGiftCodes caches the list and shows it in a dialog. The receive button asks the presenter to
 * claim gifts only while the gift list is visible.
 */
package com.brivivia.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.GameRecommendAppInfo;
import com.brivivia.android.common.entity.GameRecommendGiftInfo;
import com.brivivia.android.common.entity.GameRecommendInfo;
import com.brivivia.android.ui.adapter.GameRecommendAppAdapter;
import com.brivivia.android.ui.adapter.GameRecommendGiftAdapter;
import com.brivivia.android.ui.dialog.GameRecommendGiftCodeDialog;
import com.brivivia.android.ui.widget.TagsLayout;
import com.brivivia.android.ui.widget.button.PercentMagicButton;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.brivivia.sdk.common.entity.ScoreInfo;
import com.bumptech.glide.Glide;

import java.util.List;

import loading.LoadingHelper;

import app.action.AppNavigator;

import analytics.AnalyticsTracker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.DensityUtils;
import app.autodownload.VideoPlayerHelper;

import app.presenter.GameRecommendPresenter;

import app.device.ActivityUtils;
import app.device.DensityUtil;

public class GameRecommendActivity extends
        BaseTitleActivity<GameRecommendPresenter> implements GameRecommendPresenter.GameRecommendView,
        View.OnClickListener {

    @BindView(R.id.iv_app_icon)
    public ImageView mIvAppIcon;

    @BindView(R.id.iv_video_img)
    public ImageView mIvVideoImg;

    @BindView(R.id.tv_game_name)
    public TextView mTvGameName;

    @BindView(R.id.tv_desc)
    public TextView mTvDesc;

    @BindView(R.id.tv_file_size)
    public TextView mTvFileSize;

    @BindView(R.id.tv_score)
    public TextView mTvScore;

    @BindView(R.id.tags_layout)
    public TagsLayout mTagsLayout;

    @BindView(R.id.btn_receive)
    public PercentMagicButton mBtnReceive;

    @BindView(R.id.view_scroll)
    public NestedScrollView mViewScroll;

    @BindView(R.id.layout_recommend_game)
    public View mLayoutRecommendGame;

    @BindView(R.id.rv_gift)
    public RecyclerView mRvGift;

    @BindView(R.id.rv_app)
    public RecyclerView mRvApp;

    @BindView(R.id.layout_title)
    public LinearLayout mLayoutTitle;

    @BindView(R.id.view_status)
    public View mViewStatus;

    @BindView(R.id.tv_look_exchange_code)
    public TextView mTvLookExchangeCode;

    @BindView(R.id.view_video)
    public VideoPlayerView mViewVideo;

    public GameRecommendGiftAdapter giftAdapter;
    public GameRecommendAppAdapter appAdapter;
    public LoadingHelper scrollHelper;
    /**
     * Keeps the last value passed to showRecommendInfo.
     */
    public GameRecommendInfo recommendInfo = null;
    /**
     * Null until showGiftCodes stores the codes. After that, a tap on the exchange-code link opens
     * the dialog directly, although an empty list still causes a reload.
     */
    public List<GiftInfo> giftList = null;
    public Drawable titleBackground;
    /**
     * Set by bindAppInfo and used when the game detail area is clicked.
     */
    public String appName;
    public String appId;
    public int statusBarHeight;
    public ProgressDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_game_recommend;
    }

    @Override
    public GameRecommendPresenter createPresenter() {
        return new GameRecommendPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarDefaultStyle(false);
        // initView runs before the load request so that scrollHelper, the adapters and the dialog
        // exist when presenter callbacks arrive.
        initView();
        Intent intent = getIntent();
        // Without the extra, nothing is requested and the page stays as initView left it.
        if (intent != null && intent.hasExtra("TAG_APP_ID")) {
            this.appId = intent.getStringExtra("TAG_APP_ID");
            presenter.loadRecommendInfo(appId);
        }
    }

    public final void bindRecommendInfo(GameRecommendInfo gameRecommendInfo) {
        if (gameRecommendInfo == null)
            return;
        List<GameRecommendGiftInfo> giftList = gameRecommendInfo.getGiftList();
        // With a null or empty gift list, the button reads "download" and both the gift list and
        // the exchange-code link are hidden, which also stops onReceiveClick from requesting
        // gifts.
        if (giftList == null || giftList.size() == 0) {
            mBtnReceive.setText("下载");
            mRvGift.setVisibility(View.GONE);
            mTvLookExchangeCode.setVisibility(View.GONE);
        } else {
            mBtnReceive.setText("领取并立即下载");
            mTvLookExchangeCode.setVisibility(View.VISIBLE);
            mRvGift.setVisibility(View.VISIBLE);
            // Clearing the list before addAll replaces earlier gifts instead of appending to them.
            giftAdapter.getDataList().clear();
            giftAdapter.addAll(giftList);
        }
        // The button is refreshed after its text changes.
        mBtnReceive.refresh();

        List<GameRecommendAppInfo> appList = gameRecommendInfo.getAppList();
        if (appList == null || appList.size() == 0) {
            mLayoutRecommendGame.setVisibility(View.GONE);
            mRvApp.setVisibility(View.GONE);
        } else {
            mLayoutRecommendGame.setVisibility(View.VISIBLE);
            mRvApp.setVisibility(View.VISIBLE);
            appAdapter.getDataList().clear();
            appAdapter.addAll(appList);
        }
    }

    public final void bindAppInfo(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        appName = appInfo.getAppName();
        // APP图标
        Glide.with(BaseApplication.getAppContext())
                .load(appInfo.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.app_img_default_icon)
                .into(mIvAppIcon);

        // 评分
        ScoreInfo scoreInfo = appInfo.getScoreInfo();
        if (scoreInfo != null) {
            String score = scoreInfo.getScore();
            mTvScore.setText(score);
            // A score below 8.5 is hidden: "8.4" hides the score and "9.0" shows it. An empty
            // score string leaves the view visible with empty text.
            if (!TextUtils.isEmpty(score) && Float.parseFloat(score) < 8.5) {
                mTvScore.setVisibility(View.GONE);
            } else {
                mTvScore.setVisibility(View.VISIBLE);
            }
        } else {
            mTvScore.setVisibility(View.GONE);
        }
        // APP名称
        mTvGameName.setText(appInfo.getAppName());
        mTvDesc.setText(appInfo.getMargeName());
        // 文件大小
        mTvFileSize.setVisibility(appInfo.getSize() < 1 ? View.GONE : View.VISIBLE);
        mTvFileSize.setText(DensityUtils.formatFileSize(appInfo.getSize()));
        mTagsLayout.setTags(appInfo.getRebateTag());
        // The button reads the app from its tag, so the tag is set before refresh is called.
        mBtnReceive.setTag(appInfo);
        mBtnReceive.refresh();
    }

    public final void bindVideo(AppInfo appInfo) {
        if (appInfo == null)
            return;
        // A non-empty media source selects the video player. Otherwise the cover image from
        // mediaThumbH is shown, or nothing if that is empty too.
        boolean hasVideo = !TextUtils.isEmpty(appInfo.getMediaSource());
        if (hasVideo) {
            // 播放视频
            mIvVideoImg.setVisibility(View.GONE);
            mViewVideo.setVisibility(View.VISIBLE);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setUrl(appInfo.getMediaSource());
            // The media size and both thumbnails are passed along with the URL so the player can
            // size itself and show a cover.
            imageInfo.setHeight(appInfo.getMediaHeight());
            imageInfo.setWidth(appInfo.getMediaWidth());
            imageInfo.setThumbH(appInfo.getMediaThumbH());
            imageInfo.setThumbL(appInfo.getMediaThumbL());
            mViewVideo.setImageInfo(imageInfo);
            mViewVideo.setOnPlayerLintener(VideoPlayerHelper::onVideoPlay);
        } else {
            mViewVideo.setVisibility(View.GONE);
            // 显示视频图
            String mediaThumbH = appInfo.getMediaThumbH();
            if (TextUtils.isEmpty(mediaThumbH)) {
                mIvVideoImg.setVisibility(View.GONE);
            } else {
                mIvVideoImg.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(mediaThumbH)
                        .placeholder(R.drawable.app_img_default_icon)
                        .into(mIvVideoImg);
            }
        }
    }

    @OnClick({R.id.layout_game_detail, R.id.tv_look_exchange_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_game_detail:
                AppNavigator.openGameDetailWithSource(appId, appName, getPageSource());
                break;
            case R.id.tv_look_exchange_code:
                // A null or empty cache sends a request, whose result comes back through
                // showGiftCodes.
                if (giftList == null || giftList.size() == 0) {
                    presenter.loadGiftCodes(appId);
                } else {
                    new GameRecommendGiftCodeDialog(this, giftList).show();
                }
                break;
        }
    }

    @Override
    public void showRecommendInfo(GameRecommendInfo gameRecommendInfo) {
        this.recommendInfo = gameRecommendInfo;
        if (scrollHelper != null) {
            scrollHelper.showContent();
        }
        // bindAppInfo runs first so appName and the button's app tag are set. bindRecommendInfo
        // then sets the button text last, based on whether there are gifts.
        bindAppInfo(gameRecommendInfo.getAppInfo());
        //播放视频封面
        bindVideo(gameRecommendInfo.getAppInfo());
        bindRecommendInfo(gameRecommendInfo);
    }

    @Override
    public void showGiftCodes(List<GiftInfo> giftInfoList, String content) {
        this.giftList = giftInfoList;
        // Closes the dialog opened by showProgressDialog before showing the result.
        loadingDialog.dismiss();
        if (giftInfoList != null && giftInfoList.size() > 0) {
            new GameRecommendGiftCodeDialog(this, giftInfoList).show();
        } else {
            // 失败提示
            showToast(content);
        }
    }

    @Override
    public void showLoading() {
        if (scrollHelper != null) {
            scrollHelper.showLoading();
        }
    }

    @Override
    public void showError() {
        // Retry reloads the recommendation for the same appId.
        scrollHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRecommendInfo(appId);
            }
        });
    }

    @Override
    public void showProgressDialog() {
        loadingDialog.show();
    }

    public final void initView() {
        ActivityUtils.setLightStatusBar(true, this);

        // The loading, content and error states cover the scroll view.
        scrollHelper = new LoadingHelper(mViewScroll);

        statusBarHeight = ActivityUtils.getStatusBarHeight(this);
        // The status spacer gets the status bar's height so the title content sits below the
        // status bar.
        mViewStatus.getLayoutParams().height = statusBarHeight;
        // The title bar is made transparent so that the fading background of mLayoutTitle shows
        // through it.
        titleBar.setBackgroundResource(android.R.color.transparent);

        // mutate gives this view its own drawable, so the alpha changes below do not affect other
        // users of the same color resource.
        titleBackground = getResources().getDrawable(R.color.ppx_view_white).mutate();
        mLayoutTitle.setBackground(titleBackground);
        mViewScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(
                    NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY
            ) {

                updateTitleAlpha(scrollY);
            }
        });

        // 重置属性
        updateTitleAlpha(0);

        setTitleText("专属推荐");
        // 礼包列表
        mRvGift.setHasFixedSize(false);
        mRvGift.setFocusable(false);
        mRvGift.setLayoutManager(createLayoutManager());
        giftAdapter = new GameRecommendGiftAdapter(true, DensityUtil.dp2px(13));
        mRvGift.setAdapter(giftAdapter);

        // 推荐游戏列表
        mRvApp.setHasFixedSize(false);
        mRvApp.setFocusable(false);
        mRvApp.setLayoutManager(createLayoutManager());
        appAdapter = new GameRecommendAppAdapter();
        mRvApp.setAdapter(appAdapter);
        // A tapped recommended app opens its detail page through onAppItemClick.
        appAdapter.setOnItemClickListener(this::onAppItemClick);

        mBtnReceive.setOnOtherClickListener(this::onReceiveClick);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在请求服务器...");
        // The dialog cannot be cancelled, so it stays up until showGiftCodes dismisses it.
        loadingDialog.setCancelable(false);
    }

    private void onReceiveClick(View v) {
        // Gifts are requested only when bindRecommendInfo found some; the click is tracked in both
        // cases.
        if (mRvGift.getVisibility() == View.VISIBLE) {
            presenter.receiveGifts(appId);
        }
        AnalyticsTracker.track("NEW_ACTION_CLICK_GAME_RECOMMEND_DOWNLOAD");
    }

    private void onAppItemClick(int position, GameRecommendAppInfo item) {
        if (item != null) {
            // The string concatenation turns the item's app id into the String that the navigator
            // takes.
            AppNavigator.openGameDetailWithSource("" + item.getAppId(), item.getAppName(), getPageSource());
        }
    }

    public final LinearLayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Both the gift list and the app list scroll horizontally, and each gets its own manager
        // from this method.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    public final void updateTitleAlpha(float scrollY) {
        // The title fades in over the first 73 dp of scroll. At density 3 that is 219 px, so
        // scrollY 109.5 gives a factor of 0.5 and an alpha of 127, and any scrollY of 219 or more
        // gives 255.
        float minScroll = DensityUtils.dp2px(73);
        float titleAlpha = Math.min(1, (scrollY / minScroll));
        int alpha = (int) (255 * titleAlpha);
        alpha = Math.min(255, alpha);
        Drawable background = mLayoutTitle.getBackground();
        if (background != null) {
            background.setAlpha(alpha);
        }
        // 返回按钮icon设置白色和通用设置渐变
        if (scrollY < 1) {
            ImageViewCompat.setImageTintList(
                    mBackButton,
                    ColorStateList.valueOf(getResources().getColor(R.color.ppx_view_white))
            );
        } else {
            ImageViewCompat.setImageTintList(mBackButton, null);
        }
        // The title text uses the same fade factor as the background.
        titleTextView.setAlpha(titleAlpha);
    }
}
