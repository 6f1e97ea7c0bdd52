/*
 * Account and security screen that shows the bound phone and routes to password change, phone
 * binding or rebinding, and account cancellation. The phone text is filled in onCreate. It is
 * filled again on each USER_INFO_CHANGED broadcast, through a receiver registered in onCreate and
 * unregistered in onDestroy. The session's account type and password-modify type decide which
 * screens open and whether the cancellation entry shows.
 */
package com.brivivia.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.activity.BindPhoneActivity;
import com.brivivia.sdk.ui.activity.ModifyPwdActivity;
import com.brivivia.sdk.ui.activity.ModifyPwdByPhoneActivity;

import app.action.AppNavigator;

import broadcast.BroadcastSender;

import mvp.BasePresenter;

import account.UserSession;

/**
 * 账号与安全页
 */
public class AccountSettingActivity extends BaseTitleActivity {
    @BindView(R.id.tv_phone)
    public TextView mTvPhone;

    @BindView(R.id.app_layout_cancellation)
    public View mLayoutCancellation;

    @BindView(R.id.app_layout_pwd)
    public View mLayoutPwd;

    @BindView(R.id.app_layout_bindphone)
    public View mLayoutBindPhone;

    /**
     * Kept so onDestroy can unregister the same instance it registered.
     */
    public BaseBroadcastReceiver userInfoReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_account_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账号与安全");
        // The cancellation entry's visibility is set once here, and the user-info broadcast does
        // not recompute it.
        updateCancellationVisibility();
        updatePhoneText();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SDKActions.USER_INFO_CHANGED);
        userInfoReceiver = new BaseBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                // Filters out any other action delivered to this receiver, so only
                // USER_INFO_CHANGED refreshes the phone.
                if (SDKActions.USER_INFO_CHANGED
                        .equals(intent.getAction())) {
                    // 用户信息改变，刷新手机号
                    updatePhoneText();
                }
            }
        };
        BroadcastSender.register(userInfoReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userInfoReceiver != null) {
            BroadcastSender.unregister(userInfoReceiver);
        }
    }

    public final void updatePhoneText() {
        UserInfo userInfo = UserSession.getUserInfo();
        // With no user info the view keeps its previous text. A bound phone shows in the hint
        // colour, and an empty one shows as 未绑定 in the content colour.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                mTvPhone.setText(userInfo.getPhone());
                mTvPhone.setTextColor(getResources().getColor(R.color.ppx_text_hint));
            } else {
                mTvPhone.setText("未绑定");
                mTvPhone.setTextColor(getResources().getColor(R.color.ppx_text_content));
            }
        }
    }

    @OnClick({R.id.app_layout_pwd, R.id.app_layout_bindphone, R.id.app_layout_cancellation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_layout_pwd: {
                // 修改密码
                Intent intent;
                // Password-modify type 1 opens the phone-based change page, and every other value
                // opens the ordinary change page.
                if (UserSession.getPwdModifyType() == 1) {
                    intent = new Intent(this, ModifyPwdByPhoneActivity.class);
                } else {
                    intent = new Intent(this, ModifyPwdActivity.class);
                }
                startActivity(intent);
                break;
            }
            case R.id.app_layout_bindphone: {
                // 绑定 / 更换手机号
                if (TextUtils.isEmpty(UserSession.getPhone())) {
                    // 未绑定手机号，跳转绑定手机页
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    startActivity(intent);
                } else {
                    // 已绑定手机号，跳转更换绑定手机
                    if (UserSession.getAccountType() == 1 || UserSession.getAccountType() == 3) {
                        showToast("该账号无法换绑手机号，请联系客服处理");
                    } else {
                        Intent intent = new Intent(this, AppReBindPhoneActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.app_layout_cancellation: {
                AppNavigator.openAccountCancellation();
                break;
            }
        }
    }

    public final void updateCancellationVisibility() {
        // 为 0 时，展示注销账号入口
        mLayoutCancellation.setVisibility(UserSession.getAccountType() == 0 ?
                View.VISIBLE : View.GONE);
    }
}
