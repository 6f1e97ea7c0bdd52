/*
 * Shows the second account-cancellation step, a screen about what cancelling means, and passes the
 * user's confirmation to the host activity. The next button calls onTipConfirmed on the activity
 * only when that activity implements the cancellation view interface.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseFragment;

import app.presenter.AccountCancellationPresenter;

/**
 * 注销账号第 2 步：注销后果提醒
 */
public class AccountCancellationTipFragment extends BaseFragment {

    public static AccountCancellationTipFragment newInstance() {
        return new AccountCancellationTipFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_account_cancellation_tip;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A detached fragment (null activity) or a host that doesn't implement the
                // interface fails this check, and the click then does nothing.
                if (getActivity() instanceof AccountCancellationPresenter.AccountCancellationView) {
                    ((AccountCancellationPresenter.AccountCancellationView) getActivity()).onTipConfirmed();
                }
            }
        });
    }
}
