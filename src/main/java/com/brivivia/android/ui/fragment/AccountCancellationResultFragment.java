/*
 * Reads the result message from the hosting activity and shows it, or a default text when it is
 * empty, then lets the finish button call the host's onFinish. All of this depends on the host
 * implementing AccountCancellationView. Otherwise the layout appears without its text set and
 * without the button wired.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseFragment;

import app.presenter.AccountCancellationPresenter;

/**
 * 注销账号第 4 步：注销结果，完成后退出登录
 */
public class AccountCancellationResultFragment extends BaseFragment {

    public static AccountCancellationResultFragment newInstance() {
        return new AccountCancellationResultFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_account_cancellation_result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof AccountCancellationPresenter.AccountCancellationView) {
            // The host is taken once, when the view is created, and the click handler keeps it for
            // onFinish.
            final AccountCancellationPresenter.AccountCancellationView host =
                    (AccountCancellationPresenter.AccountCancellationView) getActivity();
            // The message is read only here, so a later change on the host is not shown until the
            // view is created again.
            String message = host.getCancelResultMessage();
            TextView tvResult = view.findViewById(R.id.tv_result);
            tvResult.setText(TextUtils.isEmpty(message) ? "账号已注销" : message);
            view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onFinish();
                }
            });
        }
    }
}
