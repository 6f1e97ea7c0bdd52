/*
 * Form for requesting a game transfer. The user picks the game and alt account to move out of and
 * a transfer scheme, then types server and role details for both sides, and the form posts them
 * through SubmitTransferPresenter. The scheme comes back via onActivityResult with request code 1,
 * while the outgoing game and alt account arrive through onRoleInfoLoaded. On submit the fields
 * are checked in a fixed order and the first missing one produces a toast; otherwise they are
 * packed into a string map. Loading callbacks show and close the shared progress dialog, and
 * success closes the screen.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.TransferSchemeInfo;
import com.brivivia.android.databinding.AppActivitySubmitTransferGameBinding;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.HashMap;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;

import app.presenter.SubmitTransferPresenter;

import account.UserSession;

/**
 * 填写转游信息
 */
public class SubmitTransferGameActivity extends BaseTitleActivity<SubmitTransferPresenter> implements SubmitTransferPresenter.SubmitTransferCallback {

    /**
     * Built in createContentView, and initView and the submit handler read every view through it.
     */
    public AppActivitySubmitTransferGameBinding binding;

    /**
     * Target game of the transfer. appId is sent as app_id and passed to the scheme list, while
     * appName is only shown. Both are null if the caller left out the extras.
     */
    public String appId;
    public String appName;

    /**
     * Set by onRoleInfoLoaded (app and role) and by onActivityResult (scheme). Each stays null
     * until chosen and blocks submit while it is null.
     */
    public AppInfo selectedApp;
    public AccountRoleInfo selectedRole;
    public TransferSchemeInfo selectedScheme;

    @Override
    public View createContentView() {
        binding = AppActivitySubmitTransferGameBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void getIntentData() {
        appId = getIntent().getStringExtra("KEY_APP_ID");
        appName = getIntent().getStringExtra("KEY_APP_NAME");
    }

    public final void initView() {
        setTitleText("填写转游信息");
        showTitleMoreButton(false);
        binding.tvInGameName.setText(appName);
        binding.tvUserName.setText(UserSession.getUserName());
    }

    @OnClick({R.id.layout_exit_game, R.id.layout_exit_chl_account, R.id.layout_scheme, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_exit_game:
                AppNavigator.openSelectGameList(1);
                break;
            case R.id.layout_exit_chl_account:
                // Choosing an alt account needs a game first, so without one this falls back to
                // the game picker.
                if (selectedApp == null) {
                    AppNavigator.openSelectGameList(1);
                } else {
                    AppNavigator.openSelectRoleList(selectedApp, 1);
                }
                break;
            case R.id.layout_scheme:
                Intent intent = new Intent(this, TransferSchemeListActivity.class);
                intent.putExtra("KEY_APP_ID", appId);
                // Passes the current scheme, which is null on the first open, along with the app
                // id.
                intent.putExtra("KEY_RESULT", selectedScheme);
                // Request code 1 is the one onActivityResult maps to the scheme.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_submit:
                HashMap<String, String> params = new HashMap<>();
                // Checks run in this order: game, alt account, out server, out role name, scheme,
                // in account, in server, in role name. Only the first failure is reported.
                if (selectedApp == null) {
                    showToast("请选择转出游戏");
                    return;
                }
                if (selectedRole == null) {
                    showToast("请选择转出小号");
                    return;
                }
                String outServer = binding.etOutServer.getText().toString();
                if (TextUtils.isEmpty(outServer)) {
                    showToast("请输入转出区服");
                    return;
                }
                String outRoleName = binding.etOutRoleName.getText().toString();
                if (TextUtils.isEmpty(outRoleName)) {
                    showToast("请输入转出角色名");
                    return;
                }
                if (selectedScheme == null) {
                    showToast("请选择转游方案");
                    return;
                }
                String inAccount = binding.etInAccount.getText().toString();
                if (TextUtils.isEmpty(inAccount)) {
                    showToast("请输入转入账号");
                    return;
                }
                String inServerName = binding.etInServer.getText().toString();
                if (TextUtils.isEmpty(inServerName)) {
                    showToast("请输入转入区服");
                    return;
                }
                String inRoleName = binding.etInRoleName.getText().toString();
                if (TextUtils.isEmpty(inRoleName)) {
                    showToast("请输入转入角色名");
                    return;
                }
                // The in-game role id is read without a check, so an empty string can be sent as
                // role_id.
                String inRoleId = binding.etInRoleId.getText().toString();

                // Keys with the out_ prefix carry the source side, and unprefixed keys carry the
                // target side.
                params.put("out_app_id", selectedApp.getAppId());
                params.put("out_alt_id", selectedRole.getAltId());
                params.put("out_server_name", outServer);
                params.put("out_role_name", outRoleName);
                params.put("app_id", appId);
                params.put("account", inAccount);
                params.put("server_name", inServerName);
                params.put("role_id", inRoleId);
                params.put("role_name", inRoleName);
                params.put("plan_id", selectedScheme.getPlanId());

                presenter.submit(params);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier scheme in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Stores whatever came back, but the label is updated only for a non-null scheme.
                selectedScheme = (TransferSchemeInfo) data.getParcelableExtra("KEY_RESULT");
                if (selectedScheme != null) {
                    binding.tvScheme.setText(selectedScheme.getTitle());
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public SubmitTransferPresenter createPresenter() {
        return new SubmitTransferPresenter(this);
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.getInstance().showDialog("正在提交中...");
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onRoleInfoLoaded(AppInfo appInfo, AccountRoleInfo roleInfo) {
        // Both values are stored even when null. Each label is updated only for a non-null value,
        // so a null leaves the old text on screen.
        selectedApp = appInfo;
        selectedRole = roleInfo;
        if (selectedApp != null) {
            binding.tvOutGameName.setText(selectedApp.getAppName());
        }
        if (selectedRole != null) {
            binding.tvOutAltAccount.setText(selectedRole.getAltName());
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Closes the dialog here too, whether or not hideLoading has already run.
        ProgressDialogHelper.getInstance().dismissDialog();
        showToast("提交成功");
        finish();
    }
}
