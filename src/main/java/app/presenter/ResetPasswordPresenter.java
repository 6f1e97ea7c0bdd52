/*
 * Resets a password from a phone number, SMS code and new password. resetPassword packs them into
 * a Bundle and sends a message, and handleMessage runs ResetPasswordTask and posts the loading,
 * success and failure callbacks to the view. A successful reset marks the user as logged out in
 * SettingPreferences before the view learns of the success.
 */
package app.presenter;

import android.os.Bundle;
import android.os.Message;

import app.action.SettingPreferences;
import base.BasePresenter2;
import app.result.ResetResult;
import app.task.ResetPasswordTask;
import util.ToastUtils;

/**
 * 重置password Presenter
 * 通过Handler 发起重置password请求
 */
public class ResetPasswordPresenter extends BasePresenter2<ResetPasswordPresenter.ResetPasswordView> {

    private static final int MSG_RESET_PASSWORD = 1;

    public ResetPasswordPresenter(ResetPasswordView view) {
        super(view);
    }

    /**
     * 用手机号码、验证码和新密码发起重置password请求
     */
    public void resetPassword(String phone, String smsCode, String newPwd) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        // The keys "phone", "smsCode" and "newPwd" are read back under the same names in
        // handleMessage; "smsCode" has a capital C here, unlike the login screen's "smscode".
        bundle.putString("smsCode", smsCode);
        bundle.putString("newPwd", newPwd);

        Message msg = obtainMessage();
        msg.what = MSG_RESET_PASSWORD;
        msg.obj = bundle;
        // setState(1) is called before the message is sent; this class never reads the state
        // value.
        setState(1);
        sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_RESET_PASSWORD:
                // 在main线程中给出等待提示
                post(new Runnable() {
                    @Override
                    public void run() {
                        view.showResetLoading();
                    }
                });
                // phone is final because the success Runnable passes it back to the view.
                final Bundle bundle = (Bundle) msg.obj;
                final String phone = bundle.getString("phone");
                String smsCode = bundle.getString("smsCode");
                String newPwd = bundle.getString("newPwd");
                // 提交重置password请求
                ResetResult resetResult = new ResetPasswordTask().resetPassword(phone, smsCode, newPwd);
                // The task result is checked right away, so resetPassword must finish before this
                // line runs.
                if (resetResult.isSuccess()) {
                    /* 重置password成功 */
                    /** 标记用户登出 */
                    SettingPreferences.getInstance().setUserLogout(true);

                    // The logout flag is stored before showResetSuccess is posted, so it is
                    // already set when the view reacts.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            view.showResetSuccess(phone);
                        }
                    });
                } else {
                    // The task's error text is shown as a toast here, and the view only gets the
                    // bare failure callback.
                    ToastUtils.show(resetResult.getErrorMessage());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            view.showResetFailure();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 重置password视图接口
     */
    public interface ResetPasswordView {
        void showResetLoading();

        void showResetSuccess(String phone);

        void showResetFailure();
    }
}
