/*
 * Screen for writing a game review (type 1), a guide comment (type 2), or a reply when a target
 * comment id is passed in. The intent fields filled by getIntentData decide, in initView, the
 * title, hint, whether the score bar and rule link appear, and whether templates are requested.
 * Submitting checks the text and, for a new review, a positive score, then hands the content,
 * picked image paths and score to CommentSendPresenter. The presenter's callbacks show and dismiss
 * a progress dialog and, on success, record an event, broadcast, and close the screen. A loaded
 * template can also be submitted directly after a confirmation.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.CommentTemplateInfo;
import com.brivivia.android.common.helper.AvatarPicker;
import com.brivivia.android.ui.adapter.GridImageAdapter;
import com.brivivia.android.ui.widget.StarBar;
import com.brivivia.android.ui.widget.container.CommentTemplateVView;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.widget.recyclerview.divider.GridDivider;

import dialog.ConfirmDialog;

import config.AppConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.action.ProgressDialogHelper;

import broadcast.BroadcastSender;

import core.AppContextHolder;

import stats.EventTracker;

import app.ui.DensityUtils;

import model.CommentTemplate;

import app.presenter.CommentSendPresenter;

/**
 * 发表评论/回复
 */
public class SubmitCommentActivity extends
        BaseTitleActivity<CommentSendPresenter> implements
        CommentSendPresenter.CommentSendCallback {

    /**
     * Extra keys read by getIntentData; launching code must put its values under these same
     * strings.
     */
    public static String commentTypeKey = "KEY_COMMENT_TYPE";
    public static String contentIdKey = "KEY_CONTENT_ID";
    public static String toCommentIdKey = "KEY_TO_COMMENT_ID";
    public static String replyHintKey = "KEY_REPLY_HINT";

    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.tv_title_text_submit)
    public Button mTvTitleTextSubmit;
    @BindView(R.id.rv_recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.tv_comment_rule)
    public TextView mTvCommentRule;
    @BindView(R.id.starbar_score)
    public StarBar mStarbarScore;
    @BindView(R.id.tv_score_result)
    public TextView mTvScoreResult;
    @BindView(R.id.layout_score)
    public LinearLayout mLayoutScore;
    @BindView(R.id.layout_template)
    public LinearLayout mLayoutTemplate;
    @BindView(R.id.collection_template)
    public CommentTemplateVView mCollectionTemplate;

    // 评论类型：1-游戏评价，2-攻略评论
    public int commentType;
    // 评论的内容ID
    public String contentId;
    // 回复的评论ID
    public String toCommentId;
    // 针对回复的Hint
    public String replyHint;

    /**
     * One list serves three roles: it is given to the image grid adapter, appended to by the
     * picker callback, and sent with the full comment on submit.
     */
    public List<String> imagePaths = new ArrayList<String>();
    public GridImageAdapter imageAdapter;
    public AvatarPicker imagePicker;

    /**
     * Stays -1 until the star bar reports a change, and the submit check treats any value of 0 or
     * below as no score; once set it is on a 0–10 scale.
     */
    public float score = -1;

    @Override
    public void getIntentData() {
        // 获取意图中携带的数据
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type gives -1, which matches neither branch in initView, so no
            // type-specific title is set and the hint stays empty.
            commentType = intent.getIntExtra(commentTypeKey, -1);
            contentId = intent.getStringExtra(contentIdKey);
            toCommentId = intent.getStringExtra(toCommentIdKey);
            replyHint = intent.getStringExtra(replyHintKey);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_submit_comment;
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        showTitleBackText(true, "取消");

        // 列表
        GridLayoutManager layoutManager = new GridLayoutManager(
                AppContextHolder.getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridDivider(DensityUtils
                .dp2px(5), DensityUtils.dp2px(5)));

        // 适配器
        imageAdapter = new GridImageAdapter(this, new GridImageAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                openImagePicker();
            }
        });
        imageAdapter.setImageList(imagePaths);
        imageAdapter.setMaxCount(9);
        mRecyclerView.setAdapter(imageAdapter);

        imagePicker = new AvatarPicker(false, new AvatarPicker.OnImagePickedListener() {
            @Override
            public void onImagePicked(String onlyFileName) {
                imagePaths.add(onlyFileName);
                imageAdapter.notifyDataSetChanged();
            }
        });

        // initView branches on the fields getIntentData fills, so those must already be set when
        // this runs.
        String hint = "";
        if (commentType == 2) {
            mTvCommentRule.setVisibility(View.GONE);
            setTitleText("评论");
            hint = "说说你的想法";
        } else if (commentType == 1) {
            mTvCommentRule.setVisibility(View.VISIBLE);
            DensityUtils.setUnderlineText(mTvCommentRule, "评价规则说明？");
            setTitleText("写评价");
            // Only reviews ask for templates; the result comes back through onTemplateLoaded,
            // which shows or hides the template panel.
            presenter.selectTemplate(contentId);

            hint = "请写下你对游戏的评价（可围绕游戏画面、操作、游戏性等方面发表对游戏的真实看法和想法。）";
        }

        // An empty target id means a new top-level comment; only in that case is a score bar
        // offered, and only for reviews, so replies are never scored.
        if (TextUtils.isEmpty(toCommentId)) {
            mEtContent.setHint(hint);
            if (commentType == 1) {
                mLayoutScore.setVisibility(View.VISIBLE);
                mStarbarScore.setIntegerMark(true);
                mStarbarScore.setJustShow(false);
                mStarbarScore.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
                    @Override
                    public void onStarChange(float p) {
                        // The star value is doubled to a 0–10 scale, e.g. 3 stars gives 6, shown
                        // as "6.0" with the label "还行". The switch truncates to int and labels
                        // only 0, 2, 4, 6, 8 and 10; any other value leaves the previous label in
                        // place.
                        score = p * 2;
                        mTvScore.setText(new DecimalFormat("#0.0").format(score));
                        switch ((int) score) {
                            case 0:
                                mTvScoreResult.setText("");
                                break;
                            case 2:
                                mTvScoreResult.setText("很差");
                                break;
                            case 4:
                                mTvScoreResult.setText("一般");
                                break;
                            case 6:
                                mTvScoreResult.setText("还行");
                                break;
                            case 8:
                                mTvScoreResult.setText("推荐");
                                break;
                            case 10:
                                mTvScoreResult.setText("力荐");
                                break;
                        }
                    }
                });
            }
        } else {
            setTitleText("回复");
            mTvCommentRule.setVisibility(View.GONE);
            // Replies use the caller's hint instead of the type hint, falling back to an empty
            // hint when none was passed.
            mEtContent.setHint(replyHint != null ? replyHint : "");
        }

        mTvTitleTextSubmit.setVisibility(View.VISIBLE);
        // The button starts disabled; the watcher below enables it as soon as the text is
        // non-empty and disables it again when cleared.
        mTvTitleTextSubmit.setEnabled(false);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTvTitleTextSubmit.setEnabled(editable.length() > 0 ? true : false);
            }
        });

        setTitleLineVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void onTitleBackClick() {
        // Leaving with no text closes at once; otherwise a confirmation is required so typed
        // content is not lost by accident.
        if (mEtContent == null || TextUtils.isEmpty(mEtContent.getText().toString())) {
            finish();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this, "你有未提交的内容，确认放弃吗？");
            dialog.setCancelText("再想想");
            dialog.setConfirmButton("放弃吧", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @OnClick({R.id.tv_comment_rule, R.id.tv_title_text_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_text_submit:
                String content = mEtContent.getText().toString();
                // Still checked here even though the button is disabled on empty text, so a click
                // with no content never reaches the presenter.
                if (TextUtils.isEmpty(content)) {
                    showToast("内容不可为空");
                    return;
                }
                // The score is required only for a new review; for guide comments and replies
                // score remains -1 and is passed through unchecked.
                if (commentType == 1 && TextUtils.isEmpty(toCommentId)) {
                    if (score <= 0) {
                        showToast("请填上评分~");
                        return;
                    }
                }

                // Sends the typed text, the shared image path list and the score; the progress
                // dialog is driven by the presenter's onCommentSending callback, not opened here.
                presenter.submitFullComment(commentType,
                        contentId, toCommentId,
                        "", content, imagePaths, score);
                break;
            case R.id.tv_comment_rule:
                // The rule link is hidden for other types, and this check keeps the rule dialog to
                // reviews even so.
                if (commentType == 1) {
                    ConfirmDialog dialog = new ConfirmDialog(this, AppConfig.commentRule);
                    dialog.setContentScrollable(true);
                    dialog.setTitleText("评价规则");
                    dialog.setCancelText("确定");
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommentSent() {
        // Closes the dialog opened in onCommentSending before the toast and finish.
        ProgressDialogHelper.getInstance().dismissDialog();
        showToast("发表成功");
        // The tracked event name depends on the type; a type of -1 records nothing but still
        // broadcasts and closes.
        if (commentType == 2) {
            // 攻略详情发表评论成功事件
            EventTracker.track("ACTION_CLICK_STRATEGY_DETAIL_PUBLISH_COMMENT_SUCCESS", contentId);
        } else if (commentType == 1) {
            // 游戏详情发表评论成功事件
            EventTracker.track("ACTION_CLICK_GAME_DETAIL_PUBLISH_COMMENT_SUCCESS", contentId);
        }

        // Two broadcasts: one announcing the new comment, one asking for the user's info to be
        // reloaded.
        BroadcastSender.send(new Intent(Actions.SEND_COMMENT_SUCCESS));
        BroadcastSender.send(new Intent(Actions.GET_MINE_INFO));
        finish();
    }

    @Override
    public void onCommentSending() {
        ProgressDialogHelper.getInstance().showDialog("正在提交中...");
    }

    @Override
    public void onCommentSendFailed() {
        // Failure only removes the dialog; the screen stays open with its text and images so the
        // user can try again.
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public CommentSendPresenter createPresenter() {
        return new CommentSendPresenter(this);
    }

    private void openImagePicker() {
        imagePicker.openPicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker, which reports a chosen file through the
        // callback that appends to imagePaths.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTemplateLoaded(final CommentTemplate data) {
        // The template panel appears only for a non-null, non-empty list; otherwise it is hidden.
        if (data != null && data.getTemplateList() != null && data.getTemplateList().size() > 0) {
            mLayoutTemplate.setVisibility(View.VISIBLE);
            mCollectionTemplate.setDatas(data.getTemplateList());
            mCollectionTemplate.setCallback(new CommentTemplateVView.Callback() {
                @Override
                public void onTemplateClick(final CommentTemplateInfo info) {
                    ConfirmDialog dialog = new ConfirmDialog(SubmitCommentActivity.this, "评价内容将会根据评价模板的内容进行发布，是否提交？");
                    dialog.setCancelText("取消");
                    dialog.setConfirmButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A template submission sends only the template's content, without the
                            // typed text, images or score.
                            presenter.submitSimpleComment(commentType, contentId, info.getContent());
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            mLayoutTemplate.setVisibility(View.GONE);
        }
    }
}
