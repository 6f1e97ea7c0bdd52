/*
 * Screen for asking a question about an app, or answering an existing one when a question id is
 * passed. onCreate reads the intent itself and then picks title, hint and tips panel from whether
 * that id is present. A text watcher gates the submit button: questions need at least 10
 * characters, answers any text. QASubmitPresenter sends the text, and its callbacks drive the
 * progress dialog and, on success, broadcast SUBMIT_QA_SUCCESS and close the screen.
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import broadcast.BroadcastSender;

import dialog.ConfirmDialog;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;

import app.presenter.QASubmitPresenter;

/**
 * 功能：问答提问和回答界面
 */
public class SubmitQAActivity extends BaseTitleActivity<QASubmitPresenter> implements QASubmitPresenter.QASubmitCallback {

    /**
     * Extra keys launching code must use; a missing question id puts the screen into asking mode.
     */
    public static String appIdKey = "KEY_APP_ID";
    public static String qaIdKey = "KEY_QA_ID";

    @BindView(R.id.tv_service)
    public TextView mTvService;
    @BindView(R.id.layout_tips)
    public LinearLayout mLayoutTips;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.tv_title_text_submit)
    public Button mTvTitleTextSubmit;

    public String appId;
    public String qaId;

    @Override
    public void getIntentData() {
        // 获取意图中携带的数据
        Intent intent = getIntent();
        if (intent != null) {
            appId = intent.getStringExtra(appIdKey);
            qaId = intent.getStringExtra(qaIdKey);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called explicitly here so qaId is already set before the branch below chooses between
        // asking and answering.
        getIntentData();

        showTitleBackText(true, "取消");

        if (TextUtils.isEmpty(qaId)) {
            setTitleText("提问");
            mEtContent.setHint("请输入您的提问，关于游戏玩法类问题，系统将邀请资深玩家为您解答。");
            mLayoutTips.setVisibility(View.VISIBLE);
        } else {
            setTitleText("回答");
            mEtContent.setHint("请认真回答哦，被评为精华奖励300积分");
            mLayoutTips.setVisibility(View.GONE);
        }
        mTvTitleTextSubmit.setVisibility(View.VISIBLE);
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
                // A question of 9 characters keeps the button disabled and the 10th enables it; an
                // answer enables it with a single character.
                if (TextUtils.isEmpty(qaId)) {
                    mTvTitleTextSubmit.setEnabled(editable.length() >= 10 ? true : false);
                } else {
                    mTvTitleTextSubmit.setEnabled(editable.length() > 0 ? true : false);
                }
            }
        });

        setTitleLineVisible(false);
    }

    @Override
    public void onTitleBackClick() {
        // Leaving with no text closes at once; otherwise a confirmation guards against losing the
        // draft.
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

    @OnClick({R.id.tv_service, R.id.tv_title_text_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                AppNavigator.openServiceCenter(getPageSource());
                break;
            case R.id.tv_title_text_submit:
                // Only emptiness is checked here; the 10-character minimum for questions relies on
                // the button staying disabled.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    showToast("内容不可为空");
                    return;
                }
                // appId and qaId are passed as read from the intent, so a missing app id reaches
                // the presenter as null.
                presenter.submitQA(appId, qaId, mEtContent.getText().toString());
                break;
        }
    }

    @Override
    public void onQASubmitting() {
        ProgressDialogHelper.getInstance().showDialog("正在提交中...");
    }

    @Override
    public void onQASubmitFailed() {
        // Failure only removes the dialog, leaving the text in place for another attempt.
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onQASubmitted() {
        ProgressDialogHelper.getInstance().dismissDialog();
        showToast("提交成功");

        // 发广播
        BroadcastSender.send(new Intent(Actions.SUBMIT_QA_SUCCESS));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_submit_qa;
    }

    @Override
    public QASubmitPresenter createPresenter() {
        return new QASubmitPresenter(this);
    }
}
