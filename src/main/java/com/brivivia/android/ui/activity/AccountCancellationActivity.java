/*
 * Runs a four-step account cancellation flow by swapping fragments in one container, while the
 * presenter does the requests and calls back through the view interface. Step 1 is the apply page,
 * and onVerifying calls applyCancellation, whose success shows step 2. onTipConfirmed shows step
 * 3. onVerifyCodeSent calls verifyAccount, and a successful result opens a confirm dialog whose
 * button calls cancelAccount. A successful cancel stores the returned message and shows step 4.
 * Finishing while step 4 is on screen clears the account and opens login.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.AccountCancellationApplyFragment;
import com.brivivia.android.ui.fragment.AccountCancellationResultFragment;
import com.brivivia.android.ui.fragment.AccountCancellationTipFragment;
import com.brivivia.android.ui.fragment.AccountCancellationVerifyFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;
import app.action.SettingPreferences;
import app.presenter.AccountCancellationPresenter;

import dialog.ConfirmDialog;

import account.AccountCleaner;

import account.UserSession;

public class AccountCancellationActivity
        extends BaseTitleActivity<AccountCancellationPresenter>
        implements AccountCancellationPresenter.AccountCancellationView {

    /**
     * Created once in initFragments and reused by every showStep call, so returning to a step puts
     * the same instance back in the container.
     */
    public AccountCancellationApplyFragment applyFragment;
    public AccountCancellationTipFragment tipFragment;
    public AccountCancellationVerifyFragment verifyFragment;
    public AccountCancellationResultFragment resultFragment;

    /**
     * Set only on a successful cancel and read by the result page through getCancelResultMessage;
     * it is null until then.
     */
    public String cancelResultMessage;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_account_cancellation;
    }

    @Override
    public AccountCancellationPresenter createPresenter() {
        return new AccountCancellationPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
        // The starting step comes from the cancellation_key extra, and defaults to 1 when the
        // extra or the intent is missing.
        int key = getIntent() != null ? getIntent().getIntExtra(
                "cancellation_key", 1) : 1;
        showStep(key);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets a relaunch jump to the step it names; without this,
        // getIntent would keep returning the first intent.
        setIntent(intent);
        int key = getIntent() != null ? getIntent().getIntExtra(
                "cancellation_key", 1) : 1;
        showStep(key);
    }

    /**
     * 初始化四个 Fragment 实例
     */
    public final void initFragments() {
        applyFragment = AccountCancellationApplyFragment.newInstance();
        tipFragment = AccountCancellationTipFragment.newInstance();
        verifyFragment = AccountCancellationVerifyFragment.newInstance();
        resultFragment = AccountCancellationResultFragment.newInstance();
    }

    /**
     * 根据 step 切换到对应 Fragment
     */
    public final void showStep(int step) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A value outside 1 to 4 matches no case, so the transaction is never committed and the
        // current page stays. Step 3 sets no title and keeps the previous one.
        switch (step) {
            case 1:
                transaction.replace(R.id.layout_container, applyFragment).commitAllowingStateLoss();
                setTitle("申请注销账号");
                break;
            case 2:
                transaction.replace(R.id.layout_container, tipFragment).commitAllowingStateLoss();
                setTitle("注销账号提醒");
                break;
            case 3:
                transaction.replace(R.id.layout_container, verifyFragment).commitAllowingStateLoss();
                break;
            case 4:
                transaction.replace(R.id.layout_container, resultFragment).commitAllowingStateLoss();
                setTitle("注销账号结果");
                break;
        }
    }

    // ==================== AccountCancellationView 实现 ====================

    @Override
    public void onApplyResult(boolean success, String errorMessage) {
        ProgressDialogHelper.getInstance().dismissDialog();
        if (success) {
            showStep(2);
        } else {
            // On failure the user stays on the apply page and sees the error text in a dialog that
            // has only a dismiss button.
            ConfirmDialog dialog = new ConfirmDialog(this, errorMessage);
            dialog.setCancelText("我知道了");
            dialog.setCancelTextColor(getResources().getColor(R.color.ppx_theme));
            dialog.show();
        }
    }

    @Override
    public void onTipConfirmed() {
        showStep(3);
    }

    @Override
    public void onVerifyResult(boolean success, String errorMessage) {
        ProgressDialogHelper.getInstance().dismissDialog();
        if (success) {
            // 弹出二次确认弹窗
            ConfirmDialog confirmDialog = new ConfirmDialog(this, errorMessage) {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setSizeRatio(0.80, 0.60);
                }
            };
            confirmDialog.setTitleText("注销账号确认");
            confirmDialog.setShowTitle(true);
            confirmDialog.setCancelText("取消");
            confirmDialog.setConfirmButton("确认注销", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressDialogHelper.getInstance().showDialog("正在注销...");
                    // Only this button starts the real cancellation, and onCancelResult closes the
                    // progress dialog it opens.
                    presenter.cancelAccount();
                }
            });
            confirmDialog.show();
        } else {
            showToast(TextUtils.isEmpty(errorMessage) ? "验证失败" : errorMessage);
        }
    }

    @Override
    public void onVerifyCodeSent(boolean isRegisteredByPhone, String captchaCode) {
        // Hides the keyboard before the progress dialog, then verifies by phone or by account
        // according to the flag; the result arrives in onVerifyResult.
        hideSoftInput(this);
        String hint = isRegisteredByPhone ? "正在验证手机号..." : "正在验证账号...";
        ProgressDialogHelper.getInstance().showDialog(hint);
        presenter.verifyAccount(isRegisteredByPhone, captchaCode);
    }

    @Override
    public void onVerifying() {
        ProgressDialogHelper.getInstance().showDialog("正在验证中...");
        // Starts applyCancellation, and the progress dialog shown here is dismissed in
        // onApplyResult.
        presenter.applyCancellation();
    }

    @Override
    public void onCancelResult(boolean success, String errorMessage) {
        ProgressDialogHelper.getInstance().dismissDialog();
        if (success) {
            // On success the message parameter carries the text for the result page, not an error.
            cancelResultMessage = errorMessage;
            showStep(4);
        } else {
            showToast(TextUtils.isEmpty(errorMessage) ? "注销失败" : errorMessage);
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public String getCancelResultMessage() {
        return cancelResultMessage;
    }

    @Override
    public void finish() {
        // 从注销结果页关闭时，先清理用户数据
        if (isResultShown()) {
            // This runs on any call to finish, including onFinish, but only while the result
            // fragment fills the container, so leaving at steps 1 to 3 keeps the user logged in.
            AccountCleaner.clear();
            UserSession.logout();
            SettingPreferences.getInstance().setUserLogout(true);
            AppNavigator.openLogin();
        }
        super.finish();
    }

    /**
     * 判断当前是否正在显示结果 Fragment
     */
    public final boolean isResultShown() {
        FragmentManager fm = getSupportFragmentManager();
        // Looks at the fragment now in the container, so the answer follows the last committed
        // showStep rather than a stored step number.
        return fm != null && fm.findFragmentById(R.id.layout_container) instanceof AccountCancellationResultFragment;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }
}
