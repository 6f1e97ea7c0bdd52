/*
 * getIntentData reads a RebateInfo and an opt type. onCreate fills in the game name, the amount
 * and any known role name, and finishes at once if there is no RebateInfo. A submit click checks
 * the server and role name, builds a VipInfo from the form and passes it to applyRebate.
 * applyRebate sends each field as a parameter of request CMD_APPLY_REBATE on a background thread
 * and closes the page on success. The service link opens customer service instead of submitting.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.VipInfo;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 申请返利：显示要申请的返利（"KEY_DATA"）和是否合并申请（"KEY_OPT_TYPE"），填写区服、角色名、
 * 联系方式和备注后提交。
 */
public class ApplyRebateActivity extends BaseTitleActivity<Object> implements View.OnClickListener {

    /**
     * Command id given to RequestBuilder in applyRebate.
     */
    public static final int CMD_APPLY_REBATE = 92143;

    public RebateInfo rebateInfo;
    /**
     * Defaults to 0 when the extra is missing. The value 1 also adds （合并申请） to the amount line,
     * and the value is sent unchanged as "opttype".
     */
    public int optType;
    public EditText etServerName;
    public EditText etRoleName;
    public EditText etContact;
    public EditText etRemark;

    @Override
    public void getIntentData() {
        rebateInfo = getIntent().getParcelableExtra("KEY_DATA");
        optType = getIntent().getIntExtra("KEY_OPT_TYPE", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_apply_rebate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请返利");
        // onCreate checks this after super.onCreate, so getIntentData must have filled it by then.
        // The return after finish skips all view lookups and listeners.
        if (rebateInfo == null) {
            showToast("数据为空");
            finish();
            return;
        }
        etServerName = findViewById(R.id.et_server_name);
        etRoleName = findViewById(R.id.et_role_name);
        etContact = findViewById(R.id.et_contact);
        etRemark = findViewById(R.id.et_remark);
        // A missing role leaves the role-name field empty. In the amount line below, a null or
        // empty amount gives blank text; for example, amount "30" with optType 1 shows
        // 充值金额：¥30（合并申请）.
        AccountRoleInfo role = rebateInfo.getRoleInfo();
        ((TextView) findViewById(R.id.tv_game_name)).setText(rebateInfo.getGameName());
        ((TextView) findViewById(R.id.tv_money)).setText(TextUtils.isEmpty(rebateInfo.getMoney()) ? ""
                : "充值金额：¥" + rebateInfo.getMoney() + (optType == 1 ? "（合并申请）" : ""));
        if (role != null) {
            etRoleName.setText(role.getName());
        }
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.tv_service).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views; any click other than the service link is treated as
        // submit.
        if (v.getId() == R.id.tv_service) {
            openCustomerService();
            return;
        }
        String serverName = etServerName.getText().toString().trim();
        String roleName = etRoleName.getText().toString().trim();
        // Only the server and role name are required; contact and remark may be sent as empty
        // strings.
        if (TextUtils.isEmpty(serverName)) {
            showToast("请输入区服");
            return;
        }
        if (TextUtils.isEmpty(roleName)) {
            showToast("请输入角色名");
            return;
        }
        VipInfo model = new VipInfo();
        model.setRebateId(rebateInfo.getId());
        model.setOptType(optType);
        // The role id comes from the rebate's role, not from the edited name field. Without a role
        // it is sent as "" while the typed role name is still sent.
        model.setRoleId(rebateInfo.getRoleInfo() == null ? "" : rebateInfo.getRoleInfo().getId());
        model.setRoleName(roleName);
        model.setServerName(serverName);
        model.setContact(etContact.getText().toString().trim());
        model.setRemark(etRemark.getText().toString().trim());
        applyRebate(model);
    }

    /**
     * 提交申请，成功后关闭页面
     */
    public void applyRebate(final VipInfo model) {
        ProgressDialogHelper.getInstance().showDialog("正在提交...");
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // build() returns the ApiResponse, so the whole request completes inside this
                // background supplier before onResult runs.
                return new RequestBuilder(CMD_APPLY_REBATE)
                        .add("id", model.getRebateId())
                        .add("opttype", model.getOptType())
                        .add("roleid", model.getRoleId())
                        .add("rolename", model.getRoleName())
                        .add("servername", model.getServerName())
                        .add("contact", model.getContact())
                        .add("remark", model.getRemark())
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Dismissed before either branch, so the dialog closes whatever the outcome.
                ProgressDialogHelper.getInstance().dismissDialog();
                if (response.isSuccess()) {
                    // Only success closes the page. On failure the form stays filled so the user
                    // can resubmit.
                    showToast(TextUtils.isEmpty(response.getMessage()) ? "申请已提交" : response.getMessage());
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * 联系客服
     */
    public void openCustomerService() {
        AppNavigator.openCustomerService();
    }
}
