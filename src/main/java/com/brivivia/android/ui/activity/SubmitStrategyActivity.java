/*
 * Screen for writing a strategy post, made of a title, a body and a grid of picked images, which
 * it sends through CommentSendPresenter. onCreate runs initView, which wires the grid adapter and
 * the image picker to one shared imagePaths list. Each picked path is appended to that list and
 * the grid is redrawn, and the same list is later submitted. The title-bar submit button is
 * enabled only while the body has text, and the click handler checks title and body again before
 * calling the presenter. Presenter callbacks show or close the progress dialog and, on success,
 * broadcast and close the screen.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.helper.AvatarPicker;
import com.brivivia.android.ui.adapter.GridImageAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.widget.recyclerview.divider.GridDivider;

import broadcast.BroadcastSender;

import dialog.ConfirmDialog;

import core.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.action.ProgressDialogHelper;

import app.ui.DensityUtils;

import app.presenter.CommentSendPresenter;

import model.CommentTemplate;

public class SubmitStrategyActivity extends BaseTitleActivity<CommentSendPresenter> implements CommentSendPresenter.CommentSendCallback {
    /**
     * Intent extra key under which callers pass the content id that getIntentData reads.
     */
    public static String contentIdKey = "KEY_CONTENT_ID";
    @BindView(R.id.et_title)
    public EditText mEtTitle;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.tv_title_text_submit)
    public Button mTvTitleTextSubmit;
    @BindView(R.id.rv_recycler)
    public RecyclerView mRecyclerView;
    public GridImageAdapter imageAdapter;
    /**
     * Shared by the adapter, the picker callback and the submit call. It is created in the
     * constructor so it already exists when initView hands it to the adapter.
     */
    public List<String> imagePaths;
    public AvatarPicker imagePicker;

    public String contentId;

    public SubmitStrategyActivity() {
        this.imagePaths = new ArrayList();
    }

    @Override
    public CommentSendPresenter createPresenter()
    {
        return new CommentSendPresenter(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.app_activity_submit_strategy;
    }

    @Override
    public void getIntentData()
    {
        final Intent intent = this.getIntent();
        if (intent != null) {
            // contentId stays null when the extra is absent, and that null is passed on to the
            // presenter at submit.
            this.contentId = intent.getStringExtra(SubmitStrategyActivity.contentIdKey);
        }
    }

    @Override
    public void onTitleBackClick()
    {
        this.confirmExitOrFinish();
    }

    public final void initView()
    {
        this.showTitleBackText(true, "取消");
        // Three columns, with the divider adding 5dp gaps on both axes.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(AppContextHolder.getContext(), 3);
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        this.mRecyclerView.addItemDecoration(new GridDivider(DensityUtils.dp2px(5.0f), DensityUtils.dp2px(5.0f)));
        // The lambda runs only on a tap, and by then imagePicker has been assigned a few lines
        // below.
        this.imageAdapter = new GridImageAdapter(this, () -> openImagePicker());
        this.imageAdapter.setImageList(this.imagePaths);
        // Caps the grid, through the adapter, at nine entries.
        this.imageAdapter.setMaxCount(9);
        this.mRecyclerView.setAdapter(this.imageAdapter);
        this.imagePicker = new AvatarPicker(false, new AvatarPicker.OnImagePickedListener() {
            @Override
            public void onImagePicked(final String s) {
                // Appending to the shared list both shows the image, after notifyDataSetChanged,
                // and includes it in the next submit.
                SubmitStrategyActivity.this.imagePaths.add(s);
                SubmitStrategyActivity.this.imageAdapter.notifyDataSetChanged();
            }
        });
        this.setTitleText("写攻略");
        // 0 is View.VISIBLE. The button starts disabled because the body is empty at first.
        this.mTvTitleTextSubmit.setVisibility(0);
        this.mTvTitleTextSubmit.setEnabled(false);
        this.mEtContent.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            public void afterTextChanged(final Editable editable) {
                // Tracks only the body, so an empty title is caught on click instead.
                SubmitStrategyActivity.this.mTvTitleTextSubmit.setEnabled(editable.length() > 0);
            }
        });
        showTitleMoreButton(false);
    }

    @OnClick(R.id.tv_title_text_submit)
    public void onViewClicked(final View view) {
        // Only the title-bar submit button passes this guard.
        if (view.getId() != R.id.tv_title_text_submit) {
            return;
        }
        final String string = this.mEtTitle.getText().toString();
        // The title is checked first, so when both are empty only the title message appears.
        if (TextUtils.isEmpty(string)) {
            showToast("标题不可为空");
            return;
        }
        final String string2 = this.mEtContent.getText().toString();
        if (TextUtils.isEmpty(string2)) {
            showToast("内容不可为空");
            return;
        }
        // Sends the content id (possibly null), the title, the body and the shared image list.
        // Progress and outcome come back through the callbacks below.
        this.presenter.submitFullComment(4, this.contentId, "", string, string2, this.imagePaths, 0.0f);
    }

    @Override
    public void onBackPressed() {
        this.confirmExitOrFinish();
    }

    @Override
    public void onCommentSending()
    {
        ProgressDialogHelper.getInstance().showDialog("正在提交中...");
    }

    @Override
    public void onCommentSent()
    {
        ProgressDialogHelper.getInstance().dismissDialog();
        this.showToast("发表成功");
        BroadcastSender.send(new Intent(Actions.SEND_COMMENT_SUCCESS));
        BroadcastSender.send(new Intent(Actions.GET_MINE_INFO));
        this.finish();
    }

    @Override
    public void onTemplateLoaded(final CommentTemplate commentTemplate) {
    }

    @Override
    public void onCommentSendFailed() {
        // Only closes the dialog, so the typed text and the picked images stay on screen for
        // another try.
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Forwards every activity result to the picker so that picked images can reach
        // onImagePicked.
        this.imagePicker.handleActivityResult(n, n2, intent);
    }

    @Override
    public void onActionModeFinished(final ActionMode actionMode) {
        super.onActionModeFinished(actionMode);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // initView runs after super.onCreate because it uses the bound views and the title bar.
        this.initView();
    }

    private void openImagePicker()
    {
        this.imagePicker.openPicker();
    }

    /**
     * Shows a discard-confirm dialog when either the title or the body holds text; both branches
     * show the same dialog, and the title is checked first. Only when both are empty does the
     * screen finish at once. Example: empty title and body "abc" reach the second branch and show
     * the dialog. Picked images alone do not bring up the dialog.
     */
    public final void confirmExitOrFinish() {
        if (this.mEtTitle != null && !TextUtils.isEmpty(this.mEtTitle.getText().toString())) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this, "你有未提交的内容，确认放弃吗？");
            confirmDialog.setCancelText("再想想");
            confirmDialog.setConfirmButton("放弃吧", new View.OnClickListener() {
                public void onClick(final View view) {
                    SubmitStrategyActivity.this.finish();
                }
            });
            confirmDialog.show();
            return;
        }
        if (this.mEtContent != null && !TextUtils.isEmpty(this.mEtContent.getText().toString())) {
            final ConfirmDialog confirmDialog2 = new ConfirmDialog(this, "你有未提交的内容，确认放弃吗？");
            confirmDialog2.setCancelText("再想想");
            confirmDialog2.setConfirmButton("放弃吧", new View.OnClickListener() {
                public void onClick(final View view) {
                    SubmitStrategyActivity.this.finish();
                }
            });
            confirmDialog2.show();
            return;
        }
        this.finish();
    }
}
