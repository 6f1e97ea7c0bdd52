/*
 * Feedback form whose fields are defined by a configuration list loaded through
 * IssueSubmitPresenter for the issue type passed in the intent. A LoadingHelper around the scroll
 * view switches between loading, error with retry, and content, while IssueConfigListAdapter
 * renders the fields and holds their values. On submit each configured field is checked against
 * its required flag and sorted into text or image parameters for the presenter. Picked images are
 * added to the adapter's image list, and select-style fields return their choice through
 * onActivityResult with request code 3.
 */
package com.brivivia.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.IssueConfigInfo;
import com.brivivia.android.common.entity.IssueSelectInfo;
import com.brivivia.android.common.helper.AvatarPicker;
import com.brivivia.android.ui.adapter.GridImageAdapter;
import com.brivivia.android.ui.adapter.IssueConfigListAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import java.util.HashMap;
import java.util.List;

import loading.LoadingHelper;

import app.action.ProgressDialogHelper;

import app.presenter.IssueSubmitPresenter;

import app.device.ActivityUtils;

/**
 * 功能：问题反馈提交
 */
public class SubmitIssueActivity extends BaseTitleActivity<IssueSubmitPresenter> implements IssueSubmitPresenter.IssueSubmitCallback {

    @BindView(R.id.view_scroll)
    public ScrollView mViewScroll;
    @BindView(R.id.view_recycler)
    public RecyclerView mViewRecycler;
    @BindView(R.id.btn_submit)
    public AlphaButton mBtnSubmit;

    public String title;
    public String typeId;

    public LoadingHelper scrollHelper;
    public IssueConfigListAdapter configAdapter;
    public GridImageAdapter imageAdapter;
    public AvatarPicker imagePicker;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_submit_issue;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // typeId is given to the presenter in createPresenter and again with each submission.
        typeId = intent.getStringExtra("KEY_TYPE_ID");
        title = intent.getStringExtra("KEY_TITLE");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty title from the intent replaces the default title; an empty or missing one
        // leaves it unchanged.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        initView();
    }

    @Override
    public IssueSubmitPresenter createPresenter() {
        return new IssueSubmitPresenter(this, typeId);
    }

    @Override
    public void onIssueSubmitting() {
        ProgressDialogHelper.getInstance().showDialog("正在提交中...");
    }

    @Override
    public void onIssueSubmitFailed() {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onIssueSubmitted() {
        ProgressDialogHelper.getInstance().dismissDialog();
        showToast("提交成功");
        finish();
    }

    public final void initView() {
        setTitleLineVisible(false);
        scrollHelper = new LoadingHelper(mViewScroll);
        // Loading starts before configAdapter is created, which is why onIssueConfigLoaded checks
        // the adapter for null before using it.
        presenter.loadIssueConfig();

        // The list sits inside a ScrollView, so its own nested scrolling is turned off and the
        // outer view does the scrolling.
        mViewRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewRecycler.setLayoutManager(layoutManager);

        configAdapter = new IssueConfigListAdapter(this);
        mViewRecycler.setAdapter(configAdapter);

        imageAdapter = new GridImageAdapter(this, new GridImageAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                openImagePicker();
            }
        });
        // The grid adapter shows the same list the config adapter keeps, so picked files appear in
        // both.
        imageAdapter.setImageList(configAdapter.getImageList());
        imageAdapter.setMaxCount(9);

        imagePicker = new AvatarPicker(false, new AvatarPicker.OnImagePickedListener() {
            @Override
            public void onImagePicked(String onlyFileName) {
                configAdapter.getImageList().add(onlyFileName);
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                HashMap<String, String> textParams = new HashMap<>();
                HashMap<String, String> imageParams = new HashMap<>();
                // Walks the adapter's keys in order; the first required field with an empty value
                // shows that field's tips and aborts, so nothing is sent.
                for (String key : this.configAdapter.getKeys()) {
                    IssueConfigInfo info = this.configAdapter.getConfigMap().get(key);
                    // Keys with no matching config entry are skipped rather than failing the
                    // submission.
                    if (info == null) {
                        continue;
                    }
                    String val = this.configAdapter.getValue(key);
                    if (TextUtils.isEmpty(val) && info.isRequired()) {
                        showToast(info.getTips());
                        return;
                    }
                    // Fields of type "image" go to imageParams and all other types to textParams;
                    // optional empty fields are still included with their empty value.
                    if (TextUtils.equals(info.getType(), "image")) {
                        imageParams.put(key, val);
                    } else {
                        textParams.put(key, val);
                    }
                }
                presenter.submitIssue(typeId, textParams, imageParams);
                break;
        }
    }

    private void openImagePicker() {
        imagePicker.openPicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both the select screen and the image picker.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 3 carries a selected option, written as id and name into the row the adapter
        // recorded as selected; all other codes go to the image picker.
        if (requestCode == 3) {
            IssueSelectInfo info = data.getParcelableExtra("KEY_SELECT_VAL");
            if (info != null) {
                this.configAdapter.setSelectValue(this.configAdapter.getSelectPosition(), info.getId(), info.getName());
            }
        } else {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onIssueConfigLoaded(List<IssueConfigInfo> data) {
        // A load that completes after the activity is gone is dropped instead of touching its
        // views.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        if (scrollHelper != null) {
            scrollHelper.showContent();
        }
        if (configAdapter != null) {
            this.configAdapter.setDataList(data);
            this.configAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onIssueConfigLoading() {
        if (scrollHelper != null) {
            scrollHelper.showLoading();
        }
    }

    @Override
    public void onIssueConfigLoadFailed() {
        if (scrollHelper != null) {
            // The error view's retry runs the same config load again, which triggers
            // onIssueConfigLoading first.
            scrollHelper.showError(v -> reloadConfig(v));
        }
    }

    private void reloadConfig(View view) {
        presenter.loadIssueConfig();
    }
}
