/*
 * Asks the logged-in user whether to grant an installed app, named by the packageName extra, and
 * reports the answer to that app as a broadcast aimed at its package. handleIntent runs on create
 * and on every new intent. A missing package closes the screen, and type 2 answers success at
 * once. With no login, the window shrinks and control passes to the auth bridge screen. Otherwise
 * the user's avatar and nickname are shown along with the requesting app's label and icon. Allow
 * sends success, while reject, back and the title cancel all go through onBackPressed and send
 * failure.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import account.UserSession;

import app.action.AppNavigator;

import log.AppLogger;

import presenter.AuthPresenter;

import broadcast.BroadcastSender;
import util.ToastUtils;

/**
 * 盒子授权
 */
public class AuthActivity extends BaseTitleActivity<AuthPresenter> implements
        AuthPresenter.AuthView {

    @BindView(R.id.tv_app_name)
    public TextView mTvAppName;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_allow)
    public AlphaButton mTvAllow;
    @BindView(R.id.tv_reject)
    public AlphaButton mTvReject;
    @BindView(R.id.iv_head)
    public RoundedImageView mIvHead;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;
    @BindView(R.id.layout_root_view)
    public View mLayoutRootView;
    @BindView(R.id.layout_container)
    public View mLayoutContainer;

    public String packageName;

    public String appName;
    public Drawable appIcon;

    /**
     * Static so the bridge screen can report too. A null package sends nothing, and setPackage
     * limits delivery to the requesting app. User info is attached only for a type 1 grant made
     * while logged in.
     */
    public static void sendAuthResult(int type, String packageName, boolean result) {
        if (packageName == null) {
            return;
        }
        Intent intent = new Intent("zhongzhongcom.brivivia.android.ACTION_AUTH_RESULT");
        intent.putExtra("type", type);
        intent.putExtra("packageName", packageName);
        intent.setPackage(packageName);
        if (result && UserSession.isLogin() && type == 1) {
            intent.putExtra("userInfo", UserSession.getUserInfo().toString());
        }
        BroadcastSender.send(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_auth;
    }

    @Override
    public AuthPresenter createPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        setTitleText("盒子授权");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    public final void handleIntent() {
        if (getIntent() != null) {
            packageName = getIntent().getStringExtra("packageName");
            if (TextUtils.isEmpty(packageName)) {
                ToastUtils.show("没有传递发起者的包名");
                finish();
                return;
            }
            // Type defaults to 1 when the extra is absent; only 2 is answered without asking.
            int type = getIntent().getIntExtra("type", 1);
            if (type == 2) {
                sendAuthResult(2, packageName, true);
                finish();
                return;
            }
        }

        if (!UserSession.isLogin()) {
            // 未登录时窗口缩为1像素，转到授权桥接页
            Window win = getWindow();
            win.setGravity(Gravity.LEFT | Gravity.TOP);
            WindowManager.LayoutParams params = win.getAttributes();
            params.x = 0;
            params.y = 0;
            params.height = 1;
            params.width = 1;
            win.setAttributes(params);
            // The package name is passed on so the bridge can send the result after login.
            AppNavigator.openAuthBridge(packageName);
            finish();
        } else {
            mLayoutRootView.setVisibility(View.VISIBLE);

            Glide.with(this).asBitmap().load(UserSession.getAvatarUrl())
                    .placeholder(R.drawable.app_ic_head_default)
                    .error(R.drawable.app_ic_head_default).centerCrop().into(mIvHead);
            mTvNickname.setText(UserSession.getNickName());

            loadAppInfo();
        }
    }

    /**
     * A failed lookup is only logged. If no label was read, a toast is shown and the screen closes
     * before any view is filled.
     */
    public final void loadAppInfo() {
        try {
            PackageInfo info = PrivacyProxyCall.Proxy.getPackageInfo(getPackageManager(), packageName, 0);
            appIcon = info.applicationInfo.loadIcon(getPackageManager());
            appName = info.applicationInfo.loadLabel(getPackageManager()).toString();
        } catch (Exception e) {
            AppLogger.error("传递的包名有误");
        }
        if (TextUtils.isEmpty(appName)) {
            ToastUtils.show("传递的包名有误");
            finish();
            return;
        }
        if (appIcon != null) {
            mIvIcon.setImageDrawable(appIcon);
        }
        mTvAppName.setText("" + appName);
    }

    /**
     * Back counts as a refusal: type 1 with false, so no user info is sent.
     */
    @Override
    public void onBackPressed() {
        sendAuthResult(1, packageName, false);
        finish();
    }

    @OnClick({R.id.tv_allow, R.id.tv_reject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_allow:
                sendAuthResult(1, packageName, true);
                finish();
                break;
            case R.id.tv_reject:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }
}
