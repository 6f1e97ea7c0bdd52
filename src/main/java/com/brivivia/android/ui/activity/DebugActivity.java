/*
 * Developer screen that shows build, channel, device, SDK and user details and lets a developer
 * switch the server environment and toggle persisted debug flags. initView reads the current
 * values into the views before any listener is attached, so setting the initial checked states
 * writes nothing back. Changing the environment, switching the restore-style flag or clearing the
 * account cache shows a toast and calls restartApp, which ends the process 3 seconds later. The
 * other checkboxes only save their value.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import account.AccountCleaner;
import account.UserSession;

import core.AppManager;

import config.PhoneRegStore;

import app.action.AppPreferences;

import app.device.ActivityUtils;
import app.device.AppRestarter;
import app.device.DensityUtil;

import dialog.ConfirmDialog;

import util.ToastUtils;

import helper.OaidManager;

import lifecycle.ActivityManager;

import mvp.BasePresenter;

import sdk.SdkConfig;

import app.ui.DensityUtils;

public class DebugActivity extends BaseTitleActivity {

    @BindView(R.id.tv_version_name)
    public TextView mTvVersionName;
    @BindView(R.id.tv_version_code)
    public TextView mTvVersionCode;
    @BindView(R.id.rbtn_url_online)
    public RadioButton mRbtnUrlOnline;
    @BindView(R.id.rbtn_url_test)
    public RadioButton mRbtnUrlTest;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.rbtn_url_online_test)
    public RadioButton mRbtnUrlOnlineTest;
    @BindView(R.id.tv_channel_id)
    public TextView mTvApkChannelId;
    @BindView(R.id.tv_user_channel_id)
    public TextView mTvUserChannelId;
    @BindView(R.id.tv_ad_channel_id)
    public TextView mTvAdChannelId;
    @BindView(R.id.tv_oaid)
    public TextView mTvOaid;
    @BindView(R.id.tv_android_id)
    public TextView mTvAndroidId;
    @BindView(R.id.tv_user_info)
    public TextView mTvUserInfo;
    @BindView(R.id.tv_check_sdk)
    public TextView mTvCheckSdk;
    @BindView(R.id.tv_sdk_config)
    public TextView mTvSdkConfig;
    @BindView(R.id.cb_phone_reg_state)
    public CheckBox mCbPhoneRegState;
    @BindView(R.id.cb_real_download_progress)
    public CheckBox mCbRealDownloadProgress;
    @BindView(R.id.cb_mailiang_restore_style)
    public CheckBox mCbMailiangRestoreStyle;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_debug;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used on this screen.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The radio listener is attached only after initView has checked the current environment;
        // attached first, that initial check would call switchEnvironment and restart the app.
        bindRadioGroup();
    }

    @OnClick(R.id.btn_clear_user_info)
    public void onClick(View v) {
        switch (v.getId()) {

            // 清除登录信息
            case R.id.btn_clear_user_info:
                // The dialog is attached to whatever activity ActivityManager reports as current.
                ConfirmDialog dialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(), "是否清除账号缓存信息？");
                dialog.setTitleText("提示");
                dialog.setCancelText("取消");
                dialog.setConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a successful clear restarts the app; a failure leaves the session
                        // in place and asks the user to retry.
                        if (AccountCleaner.clear()) {
                            showToast("清除成功，app即将关闭");
                            restartApp();
                        } else {
                            showToast("清除异常，请重试");
                        }
                    }
                });
                dialog.show();
                break;

            default:
                break;
        }
    }

    public final void initView() {
        setTitleText("DEBUG");

        mTvVersionName.setText(DensityUtils.getVersionName());
        mTvVersionCode.setText(String.valueOf(DensityUtils.getVersionCode()));
        mTvApkChannelId.setText(String.valueOf(DensityUtil.getChannelId()));

        // When logged out, all three user fields show 未登录 instead of session values.
        if (UserSession.isLogin()) {
            mTvUserChannelId.setText(String.valueOf(UserSession.getUserChannelId()));
            mTvAdChannelId.setText(UserSession.getAdChannelId());
            mTvUserInfo.setText(UserSession.getUserInfoString());
        } else {
            mTvUserChannelId.setText("未登录");
            mTvAdChannelId.setText("未登录");
            mTvUserInfo.setText("未登录");
        }

        mTvOaid.setText(OaidManager.getInstance().getOaid());
        mTvAndroidId.setText(ActivityUtils.getAndroidId());
        mTvCheckSdk.setText(SdkConfig.getCheckSdkInfo());
        mTvSdkConfig.setText(SdkConfig.getSdkConfigInfo());

        refreshUrlRadio();
        bindPhoneRegSwitch();
        bindDownloadProgressSwitch();
        bindMailiangSwitch();
    }

    public final void refreshUrlRadio() {
        // Codes 0, 1 and 2 check the online, online-test and test buttons; any other value leaves
        // no button checked.
        int environment = ToastUtils.getUrlEnvironment();
        switch (environment) {
            case 0:
                mRbtnUrlOnline.setChecked(true);
                break;
            case 1:
                mRbtnUrlOnlineTest.setChecked(true);
                break;
            case 2:
                mRbtnUrlTest.setChecked(true);
                break;
            default:
                break;
        }
    }

    public final void bindPhoneRegSwitch() {
        // The stored value is applied before the listener exists, so it is not written straight
        // back.
        mCbPhoneRegState.setChecked(PhoneRegStore.isEnabled());
        mCbPhoneRegState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PhoneRegStore.setEnabled(isChecked);
            }
        });
    }

    public final void bindDownloadProgressSwitch() {
        mCbRealDownloadProgress.setChecked(AppPreferences.getInstance().isShowRealDownloadProgress());
        mCbRealDownloadProgress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance().setShowRealDownloadProgress(isChecked);
            }
        });
    }

    public final void bindMailiangSwitch() {
        mCbMailiangRestoreStyle.setChecked(AppPreferences.getInstance().isRestoreOriginalStyle());
        mCbMailiangRestoreStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance().setRestoreOriginalStyle(isChecked);
                // Unlike the other checkboxes, this flag also restarts the app after saving.
                showToast("已切换，即将关闭，请重新打开App");
                restartApp();
            }
        });
    }

    public final void bindRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switchEnvironment(checkedId);
            }
        });
    }

    public final void switchEnvironment(int id) {
        // Mirrors refreshUrlRadio's mapping from code to button; an unrecognised id saves nothing
        // but still goes on to the restart steps below.
        switch (id) {
            case R.id.rbtn_url_online:
                ToastUtils.setUrlEnvironment(0);
                break;
            case R.id.rbtn_url_online_test:
                ToastUtils.setUrlEnvironment(1);
                break;
            case R.id.rbtn_url_test:
                ToastUtils.setUrlEnvironment(2);
                break;
            default:
                break;
        }
        // Each environment change runs AppRestarter's restart and also schedules restartApp's
        // delayed exit.
        AppRestarter.with(this)
                .restart();
        showToast("已切换环境，即将关闭，请重新打开App");
        restartApp();
    }

    public final void restartApp() {
        // The Handler posts to the calling thread's looper, the main thread here; the 3000 ms
        // delay lets the toast show before every activity is finished, AppManager exits and
        // System.exit(0) ends the process.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityManager.getInstance().finishAll();
                AppManager.getInstance().exitApp(true);
                System.exit(0);
            }
        }, 3000L);
    }

}
