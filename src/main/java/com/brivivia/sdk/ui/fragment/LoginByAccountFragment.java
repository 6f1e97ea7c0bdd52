/*
 * Account-and-password login page hosted by LoginActivity. It prefills the account field from the
 * "username" argument, or from the last stored user when that argument is missing or empty. On the
 * login button it checks the account, then the password, then the agreement box, and stops with a
 * toast at the first one that fails. Valid input is packed into a Bundle under "username" and
 * "pwd" and passed to the activity's presenter as a password login. The other two links switch to
 * the phone page or open the find-password screen.
 */
package com.brivivia.sdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.FindPwdActivity;
import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.activity.LoginActivity;

import account.AccountCleaner;
import app.presenter.LoginPagePresenter;

/**
 * 账号密码登录（登录页的第 21 页）
 */
public class LoginByAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These three views are assigned in onViewCreated and stay null until the view exists.
     */
    public EditText accountEdit;
    public EditText passwordEdit;
    public CheckBox agreeCheckBox;

    /**
     * The name is stored under "username", the same key onViewCreated reads back; a null or empty
     * name makes the page fall back to the last stored user.
     */
    public static LoginByAccountFragment newInstance(String userName) {
        LoginByAccountFragment fragment = new LoginByAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("username", userName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_by_account;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountEdit = view.findViewById(R.id.et_account);
        passwordEdit = view.findViewById(R.id.et_password);
        agreeCheckBox = view.findViewById(R.id.cb_account_agreement);
        view.findViewById(R.id.btn_account_login).setOnClickListener(this);
        view.findViewById(R.id.tv_switch_phone_login).setOnClickListener(this);
        view.findViewById(R.id.tv_find_pwd).setOnClickListener(this);

        // 指定了账号时预填它，否则预填最近登录的账号
        String userName = getArguments() == null ? null : getArguments().getString("username");
        // The empty check covers both a missing argument and an empty string; when no last user is
        // stored either, the field is set to "".
        if (TextUtils.isEmpty(userName)) {
            UserInfo lastUser = AccountCleaner.getLastUserInfo();
            userName = lastUser == null ? "" : lastUser.getUserName();
        }
        accountEdit.setText(userName);
    }

    @Override
    public void onClick(View v) {
        // The cast throws if the host is any other activity; the reference is only used by the
        // login and phone-switch branches.
        LoginActivity loginActivity = (LoginActivity) getActivity();
        int id = v.getId();
        if (id == R.id.btn_account_login) {
            String account = accountEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(account)) {
                showToast("请输入账号");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                showToast("请先阅读并勾选同意相关协议后进行登录");
                return;
            }
            // The presenter receives the raw field text under "username" and "pwd", with no
            // trimming.
            Bundle data = new Bundle();
            data.putString("username", account);
            data.putString("pwd", password);
            loginActivity.getPresenter().login(LoginPagePresenter.LOGIN_TYPE_PASSWORD, data);
        } else if (id == R.id.tv_switch_phone_login) {
            loginActivity.showPage(LoginActivity.PAGE_PHONE);
        } else if (id == R.id.tv_find_pwd) {
            startActivity(new Intent(getActivity(), FindPwdActivity.class));
        }
    }
}
