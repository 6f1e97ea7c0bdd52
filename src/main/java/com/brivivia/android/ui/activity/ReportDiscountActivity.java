/*
 * Collects a report about an app offered on a discount platform: a platform name, a download link,
 * a contact and at least three screenshots, sent to SendReportPresenter. appInfo from the intent
 * pre-fills the app name, and UserSession supplies the account. imagePaths is the shared
 * screenshot list. The picker callback appends to it, the grid adapter shows it, and submit and
 * the back check read its size. Picker results come back through onActivityResult, and the
 * presenter drives the progress dialog through showLoading and the success and failure callbacks.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.helper.AvatarPicker;
import com.brivivia.android.ui.adapter.GridImageAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.recyclerview.divider.GridDivider;

import dialog.ConfirmDialog;

import core.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;
import app.ui.DensityUtils;
import app.presenter.SendReportPresenter;

import account.UserSession;

/**
 * 举报有奖
 */
public class ReportDiscountActivity extends BaseTitleActivity<SendReportPresenter> implements SendReportPresenter.SendReportView {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_app_name)
    public EditText mEtAppName;
    @BindView(R.id.et_platform)
    public EditText mEtPlatform;
    @BindView(R.id.et_url)
    public EditText mEtUrl;
    @BindView(R.id.et_discount)
    public EditText mEtDiscount;
    @BindView(R.id.et_contact)
    public EditText mEtContact;
    @BindView(R.id.et_account)
    public EditText mEtAccount;
    @BindView(R.id.btn_submit)
    public AlphaButton mBtnSubmit;

    /**
     * Screenshot paths in pick order. Only the picker callback in initView appends here.
     */
    public List<String> imagePaths = new ArrayList<>();
    public GridImageAdapter imageAdapter;
    /**
     * Set by getIntentData from the KEY_APP_INFO extra. It stays null when there is no intent or
     * no extra, and then the app name field starts empty.
     */
    public AppInfo appInfo;
    public AvatarPicker imagePicker;

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            appInfo = intent.getParcelableExtra("KEY_APP_INFO");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_report_discount;
    }

    public final void initView() {
        setTitleLineVisible(false);
        setTitleText("举报有奖");
        setTitleAction(R.id.tv_title_text, "我的举报", view -> {
            AppNavigator.openMyReport();
        });
        if (appInfo != null) {
            mEtAppName.setText(appInfo.getAppName());
        }
        mEtAccount.setText(UserSession.getUserName());
        // Three columns with a 5 dp gap both ways, converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(AppContextHolder.getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridDivider(DensityUtils.dp2px(5.0F), DensityUtils.dp2px(5.0F)));
        // The adapter calls pickImage to add a picture and is capped at 9, while submit needs at
        // least 3.
        imageAdapter = new GridImageAdapter(ReportDiscountActivity.this, () -> pickImage());
        imageAdapter.setImageList(imagePaths);
        imageAdapter.setMaxCount(9);
        mRecyclerView.setAdapter(imageAdapter);
        imagePicker = new AvatarPicker(false, new AvatarPicker.OnImagePickedListener() {
            @Override
            public void onImagePicked(String image) {
                // Appends and then redraws the whole grid so the new picture and count appear.
                imagePaths.add(image);
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads appInfo, so getIntentData must have run before this point.
        initView();
    }


    @Override
    public SendReportPresenter createPresenter() {
        return new SendReportPresenter(this);
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.getInstance().showDialog("正在提交中...");
    }

    @Override
    public void showReportSuccess() {
        ProgressDialogHelper.getInstance().dismissDialog();
        showToast("提交成功");
        finish();
    }

    @Override
    public void showReportFailed() {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @OnClick({R.id.layout_service, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_service:
                // Customer service needs a session. A logged-out user is sent to login and this
                // screen stays open.
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                    return;
                }
                AppNavigator.openCustomerService();
                return;
            case R.id.btn_submit:
                // Name and discount are read but not required. Only platform, URL and contact must
                // be non-empty, checked in that order.
                String name = mEtAppName.getText().toString();
                String discount = mEtDiscount.getText().toString();
                String platform = mEtPlatform.getText().toString();
                if (TextUtils.isEmpty(platform)) {
                    showToast("请填写折扣平台名称");
                    return;
                }
                String url = mEtUrl.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    showToast("请输入折扣平台下载链接");
                    return;
                }
                String contact = mEtContact.getText().toString();
                if (TextUtils.isEmpty(contact)) {
                    showToast("请提供您的手机/QQ/微信");
                    return;
                }
                // Two screenshots are rejected and three pass; the adapter stops selection at 9.
                if (imagePaths.size() < 3) {
                    showToast("至少上传3张截图");
                    return;
                }
                ((SendReportPresenter) presenter).submitReport(name, platform, url, discount, contact, imagePaths);
                break;
            default:
                break;
        }
    }

    private void pickImage() {
        imagePicker.openPicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the picker without checking requestCode here.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTitleBackClick() {
        // App name and account are not checked, so pre-filled values alone never raise the discard
        // prompt; any typed field or one picked image does.
        String platform = mEtPlatform.getText().toString();
        String url = mEtUrl.getText().toString();
        String discount = mEtDiscount.getText().toString();
        String contact = mEtContact.getText().toString();
        if (TextUtils.isEmpty(platform) && TextUtils.isEmpty(url) && TextUtils.isEmpty(discount)
                && TextUtils.isEmpty(contact) && imagePaths.size() == 0) {
            finish();
            return;
        }
        // "再想想" leaves the form as it is; only the confirm button finishes the activity.
        ConfirmDialog dialog = new ConfirmDialog(ReportDiscountActivity.this, "你有未提交的内容，确认放弃吗？");
        dialog.setCancelText("再想想");
        dialog.setConfirmButton("放弃吧", view -> {
            finish();
        });
        dialog.show();
    }
}
