/*
 * Shows the tip, name and ID-card fields. It requires a non-empty name and an 18-character ID
 * number and submits through AccountSecurityApi.identity. On success it marks the session user as
 * identity-registered and broadcasts the change. When opened with INTENT_FORCIBLY_IDENTITY equal
 * to 1, the back key is refused until this succeeds.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import account.UserSession;
import api.AccountSecurityApi;
import broadcast.BroadcastSender;
import http.ApiResponse;

/**
 * 实名认证：姓名 + 身份证号。INTENT_FORCIBLY_IDENTITY 为 1 时必须完成认证才能离开
 */
public class IdentityCollectNewActivity extends AccountFormActivity {

    public boolean forcibly;

    @Override
    public void getIntentData() {
        // A missing extra or any value other than 1 leaves forcibly false, and back works
        // normally.
        forcibly = getIntent().getIntExtra("INTENT_FORCIBLY_IDENTITY", 0) == 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("实名认证");
        tvTip.setText("根据国家相关规定，游戏用户需进行实名认证");
        showFields(tvTip, etName, etIdCard);
    }

    @Override
    public void onBackPressed() {
        if (forcibly) {
            showToast("请先完成实名认证");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean checkInput() {
        if (TextUtils.isEmpty(text(etName))) {
            showToast("请输入真实姓名");
            return false;
        }
        // Counted after trimming; for example, a 15-character number is rejected with the 18-digit
        // prompt.
        if (text(etIdCard).length() != 18) {
            showToast("请输入18位身份证号");
            return false;
        }
        return true;
    }

    @Override
    public ApiResponse request() {
        return AccountSecurityApi.identity(text(etName), text(etIdCard));
    }

    @Override
    public void onSubmitSuccess(ApiResponse response) {
        UserInfo userInfo = UserSession.getUserInfo();
        // Unlike BindPhoneActivity.savePhone, the change broadcast is sent only when a session
        // user exists.
        if (userInfo != null) {
            userInfo.setIsIdentityReg(1);
            UserSession.setUserInfo(userInfo);
            BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
        }
        showToast("认证成功");
        // Cleared before finish so onBackPressed no longer refuses to leave.
        forcibly = false;
        finish();
    }
}
