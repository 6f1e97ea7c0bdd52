/*
 * Shows one app's video in a full-screen player, with a summary card for that app underneath.
 * getIntentData fills videoUrl and appInfo from the intent extras, and initView reads those
 * fields, so they must be set before onCreate calls initView. initView fills the card only when
 * app info is present and starts playback only when a video URL is present. The player's
 * orientation comes from an "islandscape" query parameter on the video URL. Tapping back closes
 * the screen, and tapping the app card opens that app's detail page.
 */
package com.brivivia.android.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.TagInfosLayout;
import com.brivivia.android.ui.widget.TagsLayout;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;
import com.brivivia.sdk.ui.widget.button.AlphaRelativeLayout;
import com.bumptech.glide.Glide;

import app.action.AppNavigator;
import app.ui.DensityUtils;
import app.autodownload.TextViewHelper;
import app.device.ActivityUtils;
import app.device.DensityUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import mvp.BasePresenter;

public class FloatGameVideoActivity extends BaseMvpActivity {

    @BindView(R.id.iv_back)
    public AlphaImageView mIvBack;
    @BindView(R.id.layout_score)
    public LinearLayout mLayoutScore;
    @BindView(R.id.layout_app_info)
    public AlphaRelativeLayout mLayoutAppInfo;
    @BindView(R.id.iv_app_icon)
    public ImageView mIvAppIcon;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.layout_game_name)
    public LinearLayout mLayoutGameName;
    @BindView(R.id.tv_game_name)
    public TextView mTvGameName;
    @BindView(R.id.tag_infos_layout)
    public TagInfosLayout mTagInfosLayout;
    @BindView(R.id.tv_class)
    public TextView mTvClass;
    @BindView(R.id.tv_file_size)
    public TextView mTvFileSize;
    @BindView(R.id.tags_layout)
    public TagsLayout mTagsLayout;
    @BindView(R.id.big_magic_btn)
    public BigMagicButton mBigMagicBtn;
    @BindView(R.id.layout_icon)
    public FrameLayout mLayoutIcon;
    @BindView(R.id.view_video)
    public VideoPlayerView mViewVideo;
    @BindView(R.id.tv_welfare_tips)
    public TextView mTvWelfareTips;

    /**
     * Null when the intent has no app extra; every read of it in this class is guarded by a null
     * check.
     */
    public AppInfo appInfo;
    public String videoUrl;
    /**
     * Stays false unless the video URL carries islandscape=1.
     */
    public boolean isLandscape;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_app_video;
    }

    @Override
    public void getIntentData() {
        // Both extras are read with fixed keys, so the screen that starts this one must use the
        // same keys.
        videoUrl = getIntent().getStringExtra("KEY_VIDEO_URL");
        appInfo = getIntent().getParcelableExtra("KEY_APP_INFO");
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter; all its data comes from the intent.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("播放视频");

        ActivityUtils.setLightStatusBar(true, this);
        // Sets immersive mode on the decor view after the light status bar call.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        initView();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public final void initView() {
        // Without app info the card keeps whatever the layout shows by default.
        if (appInfo != null) {
            Glide.with(BaseApplication.getAppContext())
                    .load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(mIvAppIcon);

            // 评分
            TextViewHelper.bindScore(mLayoutScore, mTvScore, appInfo);

            // APP名称
            mTvGameName.setText(appInfo.getAppName());

            // 隐藏标签信息
            mTagInfosLayout.setVisibility(View.GONE);
            // 类别
            mTvClass.setVisibility(TextUtils.isEmpty(appInfo.getMargeName()) ? View.GONE : View.VISIBLE);
            mTvClass.setText(appInfo.getMargeName());
            // 文件大小
            mTvFileSize.setVisibility(appInfo.getSize() < 1 ? View.GONE : View.VISIBLE);
            mTvFileSize.setText(DensityUtils.formatFileSize(appInfo.getSize()));
            mTagsLayout.setBackgroundColor(getResources().getColor(R.color.ppx_text_light));
            mTagsLayout.setTextColor(getResources().getColor(R.color.ppx_text_white));
            mTagsLayout.setTags(appInfo.getRebateTag());
            // The button reads the app from its tag, so the tag is set before refresh is called.
            mBigMagicBtn.setTag(appInfo);
            mBigMagicBtn.refresh();
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            // 横竖屏信息
            Uri uri = Uri.parse(videoUrl);
            if (uri != null) {
                try {
                    // getQueryParameter returns null when the parameter is missing, and parseInt
                    // then throws NumberFormatException; the catch keeps isLandscape false. For
                    // example, "?islandscape=1" gives true and "?islandscape=0" gives false.
                    int islandscape = Integer.parseInt(uri.getQueryParameter("islandscape"));
                    isLandscape = (islandscape == 1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // 播放视频
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setUrl(videoUrl);
            // The scale control is shown only for landscape videos.
            mViewVideo.setScaleVisibility(isLandscape);
            // Raises the player controls 150 dp from the bottom, converted to pixels for the
            // screen density.
            mViewVideo.setControllerMarginBottom(DensityUtil.dp2px(150));
            mViewVideo.setImageInfo(imageInfo);
            // play is called after setImageInfo so the player already has the URL.
            mViewVideo.play();
        }
    }

    @OnClick({R.id.iv_back, R.id.layout_app_info})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_app_info:
                if (appInfo != null) {
                    AppNavigator.openGameDetailWithSource(appInfo.getAppId(), appInfo.getAppName(), getPageSource());
                }
                break;
            default:
                break;
        }
    }
}
