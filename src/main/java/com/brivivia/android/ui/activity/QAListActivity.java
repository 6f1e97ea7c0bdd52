/*
 * Shows a paged list of player questions for one app, with a header row describing that app. The
 * app id is read from the intent in getIntentData, and createPresenter needs it set by then. The
 * list helper inflates the header and stores its child views in this activity's fields.
 * bindAppInfo later fills those views once the presenter delivers the app, its about text and the
 * question and answer counts. The stored about text feeds the dialog opened from the title icon
 * and the underlined about link. Tapping an entry opens either its detail screen or the answer
 * form, depending on its answer count.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.android.ui.adapter.QAListAdapter;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import dialog.ConfirmDialog;

import java.lang.ref.SoftReference;

import app.action.AppNavigator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.DensityUtils;
import app.autodownload.TextViewHelper;

import presenter.QaListPresenter;

import user.UserManager;

import app.device.ActivityUtils;

import helper.BaseListHelper;
import loading.LoadingHelper;

/**
 * 游戏问答列表
 */
public class QAListActivity extends BaseListActivity<QaListPresenter, QaInfo>
        implements QaListPresenter.QaListView, View.OnClickListener {

    /**
     * Intent extra key for the app id. Both getIntentData and onNewIntent read it.
     */
    public static String EXTRA_APP_ID = "KEY_APP_ID";
    /**
     * Passed to the presenter and to every navigation call. It is null when the intent lacks the
     * extra.
     */
    private String appId;

    @BindView(R.id.tv_about_qa)
    TextView mTvAboutQa;

    /**
     * These header views stay null until the helper's createHeaderView assigns them, and
     * bindAppInfo writes into them.
     */
    private LinearLayout layoutAppInfo;
    private ImageView ivAppIcon;
    private TextView tvGameName;
    private BigMagicButton btnMagic;
    private TextView tvAskCount;
    private TextView tvSuffixTag;

    /**
     * Both are set only by bindAppInfo. Until then, the app row click does nothing and the about
     * dialog is not shown.
     */
    private AppInfo appInfo;
    private String aboutText;

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            appId = intent.getStringExtra(EXTRA_APP_ID);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_qa_list;
    }

    @Override
    public QaListPresenter createPresenter() {
        // Uses the appId field, so the intent must already have been read when this runs.
        return new QaListPresenter(this, appId);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<QaInfo, ?> createAdapter() {
        return new QAListAdapter(this);
    }

    @Override
    public BaseListHelper createListHelper() {
        return new QaListHeaderAdapter(this);
    }

    /**
     * Sets the empty and bottom hints and builds the header, writing its views into the activity's
     * fields. It holds the activity through a SoftReference, and each factory falls back to the
     * base implementation once that reference has been cleared.
     */
    public static class QaListHeaderAdapter extends BaseListHelper<QaInfo> {

        private final SoftReference<QAListActivity> activityRef;

        public QaListHeaderAdapter(QAListActivity activity) {
            super(activity.recyclerView, activity.listCallback);
            setEmptyText("有疑问赶紧来提问~");
            setShowEmptyView(true);
            setBottomHint("本APP是有底线的");
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            // If the activity is gone, the base header is returned and the activity's header
            // fields stay unset.
            final QAListActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            View headerView = View.inflate(activity, R.layout.app_view_header_qa_list, null);
            activity.layoutAppInfo = (LinearLayout) headerView.findViewById(R.id.layout_app_info);
            activity.ivAppIcon = (ImageView) headerView.findViewById(R.id.iv_app_icon);
            activity.tvGameName = (TextView) headerView.findViewById(R.id.tv_game_name);
            activity.btnMagic = (BigMagicButton) headerView.findViewById(R.id.btn_magic);
            activity.tvAskCount = (TextView) headerView.findViewById(R.id.tv_ask_count);
            activity.tvSuffixTag = (TextView) headerView.findViewById(R.id.tv_suffix_tag);
            // R.id.layout_app_info is missing from the @OnClick list, so this listener is the only
            // way that case in onClick is reached.
            activity.layoutAppInfo.setOnClickListener(activity);
            return headerView;
        }

        @Override
        public View createEmptyView() {
            final QAListActivity activity = activityRef.get();
            if (activity == null) {
                return super.createEmptyView();
            }
            // The empty view gets the helper's own header view and a top margin of 400dp converted
            // to pixels.
            return LoadingHelper.EmptyViewBuilderConfig.create(1)
                    .attachTo(activity.recyclerView)
                    .setMarginTop(DensityUtils.dp2px(400.0F))
                    .setHeaderView(getHeaderView())
                    .build();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Underlines the "关于问答" link; tapping it opens the same dialog as the title icon.
        DensityUtils.setUnderlineText(mTvAboutQa, "关于问答");
    }

    @Override
    @OnClick({R.id.layout_question, R.id.tv_about_qa})
    public void onClick(View view) {
        // layout_question and tv_about_qa come through the ButterKnife binding; layout_app_info
        // comes through the header listener.
        switch (view.getId()) {
            case R.id.layout_question:
                // 马上提问
                if (!UserManager.isLogin()) {
                    AppNavigator.openLogin();
                    return;
                }
                // Passes no question id, unlike onItemClick, which passes the tapped entry's id.
                AppNavigator.openSubmitQA(appId, null);
                break;

            case R.id.layout_app_info:
                // 游戏详情
                if (appInfo != null) {
                    AppNavigator.openGameDetailWithSource(appInfo.getAppId(), appInfo.getAppName(), getSourcePage());
                }
                break;
            case R.id.tv_about_qa:
                showAboutDialog();
                break;
            default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("玩家问答区");
        setTitleViewClickListener(R.id.iv_title_question, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAboutDialog();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the new intent has no extra, appId becomes null. The presenter was built with the old
        // id, so it is updated before reloading.
        if (intent != null) {
            appId = intent.getStringExtra(EXTRA_APP_ID);
        }
        presenter.setAppId(appId);
        presenter.load();
    }

    @Override
    public void onItemClick(int position, QaInfo data) {
        // For example, an entry with 2 answers opens the detail screen, while one with 0 answers
        // opens the submit form with that question's id.
        if (data.getAnswerCount() > 0) {
            AppNavigator.openQaDetail(appId, data.getQaId());
        } else {
            AppNavigator.openSubmitQA(appId, data.getQaId());
        }
    }

    // 关于游戏问答
    private void showAboutDialog() {
        // aboutText arrives only through bindAppInfo, so taps before the first load show nothing.
        if (!TextUtils.isEmpty(aboutText)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(QAListActivity.this, aboutText);
            confirmDialog.setTitleText("关于问答");
            confirmDialog.setContentText(aboutText);
            confirmDialog.setSingleButton(true);
            confirmDialog.setConfirmText("知道了");
            confirmDialog.show();
        }
    }

    @Override
    public void bindAppInfo(AppInfo appInfo, String aboutText, int askCount, int answerCount) {
        // The fields are stored before the liveness check, so the click handler and the dialog
        // still work when the views are skipped.
        this.appInfo = appInfo;
        this.aboutText = aboutText;
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        // DiskCacheStrategy.DATA keeps the downloaded source data on disk. The default icon is
        // shown while it loads.
        Glide.with(this)
                .load(appInfo.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.app_img_default_icon)
                .centerCrop()
                .into(ivAppIcon);
        tvGameName.setText(appInfo.getAppName());
        // 后缀标
        TextViewHelper.setSuffixTag(tvSuffixTag, appInfo.getGameSuffixLabel());

        // The app is attached as the button's tag before refresh is called.
        btnMagic.setTag(appInfo);
        btnMagic.refresh();

        // For example, 12 questions and 30 answers give "共 12 条问题，收到 30 个回答".
        tvAskCount.setText(String.format("共 %d 条问题，收到 %d 个回答", askCount, answerCount));
    }
}
