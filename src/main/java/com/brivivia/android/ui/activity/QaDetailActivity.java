/*
 * Shows one question with its list of answers, using an app id and a question id taken from the
 * intent. Both ids are read in getIntentData and passed to the presenter, so they must be read
 * before createPresenter runs. The list helper inflates a header holding the asker, the question
 * text, an answer count and an app row, and stores those views in this activity's fields.
 * bindDetail fills them when the presenter delivers data. Clicks on the app row and the avatar are
 * routed into onClick through listeners set on the header. onNewIntent replaces both ids and
 * reloads.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.AnswerInfo;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.android.ui.adapter.MyQaListAdapter;
import com.brivivia.android.ui.adapter.QADetailListAdapter;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;
import com.bumptech.glide.Glide;

import dialog.ConfirmDialog;

import java.lang.ref.SoftReference;

import app.action.AppNavigator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.autodownload.TextViewHelper;

import presenter.QaDetailPresenter;

import user.UserManager;

import app.device.ActivityUtils;

import helper.BaseListHelper;

/**
 * 回答列表
 */
public class QaDetailActivity extends BaseListActivity<QaDetailPresenter, AnswerInfo>
        implements QaDetailPresenter.QaDetailView, View.OnClickListener {

    /**
     * Intent extra keys. getIntentData and onNewIntent both read them.
     */
    public static String EXTRA_APP_ID = "KEY_APP_ID";
    public static String EXTRA_QA_ID = "KEY_QA_ID";

    private String appId;
    private String qaId;

    /**
     * These header views are null until QaDetailHeaderAdapter.createHeaderView assigns them, and
     * bindDetail writes into them.
     */
    private RoundedImageView ivUserHead;
    private TextView tvUsername;
    private TextView tvAsk;
    private TextView tvAnswer;
    private View viewBottom;

    private RelativeLayout layoutUserInfo;
    private LinearLayout layoutAppInfo;
    private ImageView ivAppIcon;
    private TextView tvGameName;
    private BigMagicButton btnMagic;
    private TextView tvSuffixTagView;

    /**
     * Set by bindDetail. While it is null, the answer button and avatar taps do nothing.
     */
    public QaInfo qaInfo;
    private String aboutText;
    private AppInfo appInfo;

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            appId = intent.getStringExtra(EXTRA_APP_ID);
            qaId = intent.getStringExtra(EXTRA_QA_ID);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_qa_detail;
    }

    @Override
    public QaDetailPresenter createPresenter() {
        return new QaDetailPresenter(this, appId, qaId);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AnswerInfo, ?> createAdapter() {
        return new QADetailListAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        return new QaDetailHeaderAdapter(this);
    }

    /**
     * Unlike the question list screen, no empty text is set here. The activity is held through a
     * SoftReference, and the base header is used once that reference has been cleared.
     */
    public static class QaDetailHeaderAdapter extends BaseListHelper<AnswerInfo> {

        private final SoftReference<QaDetailActivity> activityRef;

        public QaDetailHeaderAdapter(QaDetailActivity activity) {
            super(activity.recyclerView, activity.listCallback);
            setShowEmptyView(true);
            setBottomHint("本APP是有底线的");
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            final QaDetailActivity activity = activityRef.get();
            // When the reference is cleared, the activity's header fields stay unset.
            if (activity == null) {
                return super.createHeaderView();
            }
            View headerView = View.inflate(activity, R.layout.app_view_header_qa_detail, null);
            activity.layoutUserInfo = (RelativeLayout) headerView.findViewById(R.id.layout_user_info);
            activity.layoutAppInfo = (LinearLayout) headerView.findViewById(R.id.layout_app_info);
            activity.ivAppIcon = (ImageView) headerView.findViewById(R.id.iv_app_icon);
            activity.tvGameName = (TextView) headerView.findViewById(R.id.tv_game_name);
            activity.btnMagic = (BigMagicButton) headerView.findViewById(R.id.btn_magic);
            activity.ivUserHead = (RoundedImageView) headerView.findViewById(R.id.iv_user_head);
            activity.tvUsername = (TextView) headerView.findViewById(R.id.tv_username);
            activity.tvAsk = (TextView) headerView.findViewById(R.id.tv_ask);
            activity.tvAnswer = (TextView) headerView.findViewById(R.id.tv_answer);
            activity.viewBottom = headerView.findViewById(R.id.view_bottom);
            activity.tvSuffixTagView = (TextView) headerView.findViewById(R.id.tv_suffix_tag);
            // Neither layout_app_info nor iv_user_head is in the @OnClick list, so these two
            // listeners are the only way those cases in onClick are reached.
            activity.layoutAppInfo.setOnClickListener(activity);
            activity.ivUserHead.setOnClickListener(activity);
            return headerView;
        }
    }

    @Override
    @OnClick({R.id.layout_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_answer:
                // 我要回答
                if (!UserManager.isLogin()) {
                    AppNavigator.openLogin();
                    return;
                }
                // Uses the loaded question's id rather than the qaId field, and does nothing
                // before bindDetail has run.
                if (qaInfo != null) {
                    AppNavigator.openSubmitQA(appId, qaInfo.getQaId());
                }
                break;

            case R.id.layout_app_info:
                // 游戏详情
                if (appInfo != null) {
                    AppNavigator.openGameDetailWithSource(appInfo.getAppId(), appInfo.getAppName(), getSourcePage());
                }
                break;
            case R.id.iv_user_head:
                // 个人中心
                if (qaInfo != null && qaInfo.getUserInfo() != null) {
                    AppNavigator.openPersonalCenter(qaInfo.getUserInfo().getUserId());
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("问题详情");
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
        // A missing extra sets that id to null. The presenter holds its own copies, so both are
        // pushed to it before load.
        if (intent != null) {
            appId = intent.getStringExtra(EXTRA_APP_ID);
            qaId = intent.getStringExtra(EXTRA_QA_ID);
        }
        presenter.setAppId(appId);
        presenter.setQaId(qaId);
        presenter.load();
    }

    // 关于游戏问答
    private void showAboutDialog() {
        if (!TextUtils.isEmpty(aboutText)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(QaDetailActivity.this, aboutText);
            confirmDialog.setTitleText("关于问答");
            confirmDialog.setContentText(aboutText);
            confirmDialog.setSingleButton(true);
            confirmDialog.setConfirmText("知道了");
            confirmDialog.show();
        }
    }

    @Override
    public void bindDetail(AppInfo appInfo, QaInfo qaInfo, String aboutText, int answerCount) {
        // The fields are stored even when the activity is no longer alive, so later clicks and the
        // dialog still see current data.
        this.appInfo = appInfo;
        this.qaInfo = qaInfo;
        this.aboutText = aboutText;
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        // appInfo is dereferenced here with no null check, so the presenter must pass a non-null
        // app.
        Glide.with(this)
                .load(appInfo.getIcon())  // 游戏图标
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.app_img_default_icon)
                .centerCrop()
                .into(ivAppIcon);
        tvGameName.setText(appInfo.getAppName());

        btnMagic.setTag(appInfo);
        btnMagic.refresh();

        if (qaInfo != null) {
            UserInfo userInfo = qaInfo.getUserInfo();
            if (userInfo != null) {
                // 用户信息
                MyQaListAdapter.UserInfoHoler userInfoHoler = new MyQaListAdapter.UserInfoHoler(layoutUserInfo);
                MyQaListAdapter.bindUserInfo(qaInfo.getUserInfo(), userInfoHoler);
            }
            tvAsk.setText(qaInfo.getContent());
            if (userInfo != null) {
                // An asker with an expert level above 0 gets the highlight colour, and others get
                // the title colour. With no asker, the colour is left unchanged.
                if (userInfo.getExpertLevel() > 0) {
                    tvAsk.setTextColor(getResources().getColor(R.color.ppx_text_highlight));
                } else {
                    tvAsk.setTextColor(getResources().getColor(R.color.ppx_text_title));
                }
            }
            // For example, 3 answers give "共3位大神回答了此问题" and hide viewBottom. viewBottom is shown
            // only when the count is 0.
            tvAnswer.setText(String.format("共%d位大神回答了此问题", qaInfo.getAnswerCount()));
            viewBottom.setVisibility(qaInfo.getAnswerCount() > 0 ? View.GONE : View.VISIBLE);
            // 后缀标
            TextViewHelper.setSuffixTag(tvSuffixTagView, appInfo.getGameSuffixLabel());
        }
    }

    @Override
    public void onItemClick(int position, AnswerInfo answerInfo) {

    }
}
