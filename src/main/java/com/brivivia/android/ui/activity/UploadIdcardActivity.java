/*
 * Lets the user choose the portrait side and the emblem side of an ID card, previews each choice,
 * and uploads both through the presenter. The image list from the upload is returned to the caller
 * under the same extra key used for the input. Images passed in are shown only as previews: their
 * paths are cleared, so both sides must be picked again before submitting. mPickingHead records
 * which side the shared picker is filling, and the picker's callback stores the path for that
 * side. onActivityResult then refreshes the previews.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.helper.AvatarPicker;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.action.ProgressDialogHelper;

import app.presenter.ImageUploadPresenter;

/**
 * 上传身份证照片页面
 */
public class UploadIdcardActivity extends BaseTitleActivity<ImageUploadPresenter> implements ImageUploadPresenter.ImageUploadView {

    /**
     * The same key is read from the incoming intent and written into the result intent.
     */
    private static final String KEY_ID_IMG = "KEY_ID_IMG";
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.btn_upload)
    public AlphaButton mBtnUpload;
    @BindView(R.id.tv_head_tips)
    public TextView mTvHeadTips;
    @BindView(R.id.tv_back_tips)
    public TextView mTvBackTips;
    @BindView(R.id.layout_back)
    public RelativeLayout mLayoutBack;
    @BindView(R.id.layout_head)
    public RelativeLayout mLayoutHead;

    public AvatarPicker mImagePicker;

    public String mHeadImagePath;
    public String mBackImagePath;

    public List<String> idImages;
    public boolean mPickingHead;//true=正在选择身份证头像面，false=正在选择身份证国徽面

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_upload_iccard;
    }

    @Override
    public void getIntentData() {
        idImages = getIntent().getStringArrayListExtra(KEY_ID_IMG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("上传身份证照片");
        initView();
    }

    @Override
    public ImageUploadPresenter createPresenter() {
        return new ImageUploadPresenter(this);
    }

    public final void initView() {
        // Only a list of at least two entries is previewed: the first is the portrait side and the
        // second is the emblem side. A null or shorter list shows nothing.
        if (idImages != null && idImages.size() > 1) {
            mHeadImagePath = idImages.get(0);
            mBackImagePath = idImages.get(1);
            // The previews are drawn while the paths are still set, just before they are cleared
            // below.
            refreshImagePreviews();
        }
        // 已有图片仅作预览，提交前需重新选择
        mHeadImagePath = null;
        mBackImagePath = null;
        // The callback routes the picked path by mPickingHead, so that flag must be set before
        // each openPicker call.
        mImagePicker = new AvatarPicker(false, new AvatarPicker.OnImagePickedListener() {
            @Override
            public void onImagePicked(String imagePath) {
                if (mPickingHead) {
                    mHeadImagePath = imagePath;
                } else {
                    mBackImagePath = imagePath;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mImagePicker.handleActivityResult(requestCode, resultCode, data);
        // Refreshing redraws only sides with a non-null path, so a side not yet re-picked keeps
        // its earlier preview.
        refreshImagePreviews();
    }

    public List<String> mSelectedImages;

    @OnClick({R.id.layout_head, R.id.layout_back, R.id.btn_upload})
    public void onViewClicked(View view) {
        int vid = view.getId();
        if (vid == R.id.layout_head) {
            mPickingHead = true;
            mImagePicker.openPicker();
        } else if (vid == R.id.layout_back) {
            mPickingHead = false;
            mImagePicker.openPicker();
        } else if (vid == R.id.btn_upload) {
            // The portrait side is checked first, so when both sides are missing only that toast
            // appears.
            if (TextUtils.isEmpty(mHeadImagePath)) {
                showToast("请选择身份证人像面");
                return;
            }
            if (TextUtils.isEmpty(mBackImagePath)) {
                showToast("请选择身份证国徽面");
                return;
            }
            // The list is built in the same portrait-then-emblem order that initView expects from
            // incoming data.
            mSelectedImages = new ArrayList<>();
            mSelectedImages.add(mHeadImagePath);
            mSelectedImages.add(mBackImagePath);
            ((ImageUploadPresenter) presenter).uploadImages(mSelectedImages);
        }
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.getInstance().showDialog("正在提交中...");
    }

    @Override
    public void onUploaded(List<String> data) {
        ProgressDialogHelper.getInstance().dismissDialog();

        showToast("上传成功");

        Intent intent = new Intent();
        // A new ArrayList wraps the data, since putStringArrayListExtra needs an ArrayList.
        intent.putStringArrayListExtra(KEY_ID_IMG, new ArrayList<String>(data));
        setResult(RESULT_OK, intent);

        finish();

    }

    @Override
    public void showUploadFailed() {
        // Only the dialog is closed; the chosen paths stay set, so tapping upload again retries
        // with the same images.
        ProgressDialogHelper.getInstance().dismissDialog();
    }


    /**
     * Each side is handled on its own: a set path shows its image and hides its hint text, and a
     * null path leaves that side's views unchanged.
     */
    public final void refreshImagePreviews() {
        if (mHeadImagePath != null) {
            mIvHead.setVisibility(View.VISIBLE);
            mTvHeadTips.setVisibility(View.GONE);
            Glide.with(this).load(mHeadImagePath).into(mIvHead);
        }
        if (mBackImagePath != null) {
            mIvBack.setVisibility(View.VISIBLE);
            mTvBackTips.setVisibility(View.GONE);
            Glide.with(this).load(mBackImagePath).into(mIvBack);
        }
    }
}
