/*
 * Dialog-style activity that offers a welfare reward, either by sharing (type 0) or by contacting
 * customer service (other types). The type (default 2) and the title come from the Intent, and the
 * share config, service config and service contact come from SdkGlobalConfig. After a share option
 * is chosen, RequestPresenter verifies it; its callbacks may arrive while the screen is paused.
 * mResumed records visibility, and mNeedRefresh or mNeedFailFinish defer the UI work to onResume.
 * A successful verification switches the type to 1, so the dialog then offers the service reward.
 */
package com.brivivia.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.entity.ShareInfo;
import com.brivivia.sdk.common.entity.UserWelfareConfigInfo;

import app.action.AppNavigator;
import broadcast.BroadcastSender;
import util.ToastUtils;
import app.device.ActivityUtils;
import app.model.ShareOption;
import app.presenter.RequestPresenter;
import share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利提示弹窗
 */
public class WelfareTipsActivity extends BaseMvpActivity<RequestPresenter> implements View.OnClickListener, RequestPresenter.RequestCallback2 {

    // 类型
    public int mType;

    // 标题
    public String mTitle;

    // 客服名称
    public String mServiceName;

    // 客服联系方式
    public String mServiceContact;

    @BindView(R.id.iv_delete)
    public ImageView mIvDelete;
    @BindView(R.id.iv_welfare_bg)
    public ImageView mIvWelfareBg;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_operate)
    public TextView mTvOperate;

    /**
     * Config for type 0; its title, share info and verify parameter are used.
     */
    public UserWelfareConfigInfo mPrimaryConfig;
    /**
     * Config for type 1; only its title is read, in updateViewContent.
     */
    public UserWelfareConfigInfo mSecondaryConfig;

    /**
     * True between onResume and onPause; decides whether a presenter result is applied now or
     * deferred.
     */
    public boolean mResumed;
    /**
     * Set by onSuccess while paused; onResume then redraws and broadcasts a profile refresh.
     */
    public boolean mNeedRefresh;
    /**
     * Set by onFailure while paused; onResume then shows the failure toast, opens the coupon page
     * and closes.
     */
    public boolean mNeedFailFinish;
    public ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_welfare_tips;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setPageName("福利提示弹窗");

        // The window feature and transparent background are set before super.onCreate, because
        // window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.ppx_view_transparent);
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false);
        // A missing type falls back to 2, which shows the service layout and keeps the Intent
        // title.
        mType = getIntent().getIntExtra("INTENT_KEY_TYPE", 2);
        mTitle = getIntent().getStringExtra("INTENT_KEY_TITLE");
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        // 分享奖励
        mPrimaryConfig = SdkGlobalConfig.getInstance().getUserWelfareConfigInfo();
        // 客服奖励
        mSecondaryConfig = SdkGlobalConfig.getInstance().getUserWelfareConfigInfo1();
        if (serviceInfo != null) {
            mServiceName = serviceInfo.getName();
            mServiceContact = serviceInfo.getContact();
        }

        // An empty title always closes the dialog. Any type other than 0 also needs a service
        // name; e.g. type 1 with no ServiceInfo finishes at once. The return skips all view setup.
        if (TextUtils.isEmpty(mTitle) || (mType != 0 && TextUtils.isEmpty(mServiceName))) {
            finish();
            return;
        }

        mIvDelete.setOnClickListener(this);
        mTvOperate.setOnClickListener(this);

        // 更新View内容
        updateViewContent();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在请求服务器...");
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        // Clearing the flag first makes the deferred refresh run once.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            updateViewContent();
            // 刷新我的信息
            BroadcastSender.send(new Intent(Actions.GET_MINE_INFO));
        }

        // The deferred failure is handled once, then the dialog closes.
        if (mNeedFailFinish) {
            mNeedFailFinish = false;
            ToastUtils.show("请求服务器失败，请到代金券页重新分享获取奖励");
            AppNavigator.openAppCoupon(getPageSource());
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    public RequestPresenter createPresenter() {
        return new RequestPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                finish();
                break;
            case R.id.tv_operate:
                if (mType == 0) {
                    // 开始分享
                    List<Integer> shareTypeList = new ArrayList<>();
                    shareTypeList.add(2);
                    shareTypeList.add(5);
                    // Types 2 and 5 are the share options offered.
                    ShareHelper shareHelper = new ShareHelper(this, mPrimaryConfig.getShareInfo(), shareTypeList);
                    shareHelper.setShareListener(new ShareHelper.ShareListener() {
                        @Override
                        public void onShareOptionSelected(int shareType, ShareOption option, ShareInfo info) {
                            // Verification is requested as soon as an option is selected, before
                            // the share itself finishes.
                            presenter.verifyRequest(mPrimaryConfig.getVerifyParam());
                        }
                    });
                    shareHelper.show();
                } else {
                    // 客服
                    ActivityUtils.contactService(mServiceName, mServiceContact);
                    finish();
                }
                break;
        }
    }


    /**
     * 刷新视图内容
     */
    public final void updateViewContent() {
        // Types 0 and 1 overwrite mTitle with their config title, while type 2 and any other value
        // keep the title passed in the Intent. For example, after onSuccess sets mType to 1, the
        // secondary config's title and the service button are shown.
        switch (mType) {
            case 1:
                mTitle = mSecondaryConfig.getTitle();
                mTvOperate.setText("联系客服");
                mIvWelfareBg.setImageResource(R.drawable.app_bg_dialog_welfare1);
                break;
            case 0:
                mTitle = mPrimaryConfig.getTitle();
                mTvOperate.setText("分享给好友");
                mIvWelfareBg.setImageResource(R.drawable.app_bg_dialog_welfare);
                break;
            case 2:
            default:
                mTvOperate.setText("联系客服");
                mIvWelfareBg.setImageResource(R.drawable.app_bg_dialog_welfare1);
                break;
        }
        mTvTitle.setText(mTitle);
    }

    @Override
    public void onFailure() {
        mProgressDialog.dismiss();
        // When visible, the user is sent to the coupon page to retry; otherwise this waits until
        // onResume.
        if (mResumed) {
            ToastUtils.show("请求服务器失败，请到代金券页重新分享获取奖励");
            AppNavigator.openAppCoupon(getPageSource());
            finish();
        } else {
            // 过会儿回来需要提示一下
            mNeedFailFinish = true;
        }
    }

    @Override
    public void onLoading() {
        mProgressDialog.show();
    }

    @Override
    public void onSuccess() {
        mProgressDialog.dismiss();
        // A verified share moves the dialog on to the service reward.
        mType = 1;
        if (mResumed) {
            // 刷新视图
            updateViewContent();
            // 3秒后刷新我的信息
            mIvDelete.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BroadcastSender.send(new Intent(Actions.GET_MINE_INFO));
                }
            }, 3000);
        } else {
            // 过会儿回来需要更新视图
            mNeedRefresh = true;
        }
    }

}
