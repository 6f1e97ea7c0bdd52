/*
 * Screen where the user types a code and submits it; ExchangeCodePresenter performs the exchange
 * and reports back through the view methods below. The submit click passes the text of
 * binding.etCode to the presenter. showLoading opens the shared progress dialog, and both result
 * callbacks dismiss it. A null code list ends with a success toast; a non-null list is handed to
 * ExchangeCodeDialog.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivityRedeemCodeBinding;
import com.brivivia.android.ui.dialog.ExchangeCodeDialog;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import exchange.ExchangeCode;

import java.util.List;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;

import app.presenter.ExchangeCodePresenter;

/**
 * 兑换码
 */
public class ExchangeCodeActivity extends BaseTitleActivity<ExchangeCodePresenter>
        implements ExchangeCodePresenter.ExchangeCodeView {

    /**
     * Assigned in createContentView. The submit handler reads etCode from it, so it must be set
     * before any click arrives.
     */
    public AppActivityRedeemCodeBinding binding;

    @Override
    public View createContentView() {
        binding = AppActivityRedeemCodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.getInstance().showDialog("正在兑换中...");
    }

    @Override
    public void showExchangeCodes(List<ExchangeCode> codes) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // A null list means the exchange succeeded with no codes to display. An empty list still
        // goes to the dialog.
        if (codes == null) {
            showToast("兑换成功");
        } else {
            showRedeemDialog(codes);
        }
    }

    @Override
    public void showExchangeError(String errorMsg) {
        // Dismissing here stops the dialog opened by showLoading from staying up after a failed
        // exchange.
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("兑换码");
        // The service icon in the title bar opens the service center and tags it with this page's
        // source.
        setTitleViewClickListener(R.id.iv_title_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openServiceCenter(getPageSource());
            }
        });
    }

    @Override
    public ExchangeCodePresenter createPresenter() {
        return new ExchangeCodePresenter(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen stops, so it does not linger over the next
        // screen.
        hideSoftInput(this);
    }

    /**
     * 兑换码兑换结果弹窗
     */
    public final void showRedeemDialog(List<ExchangeCode> codes) {
        ExchangeCodeDialog.create(this, codes).show();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // Only the submit button is bound, but the id check keeps other views from triggering an
        // exchange.
        if (view.getId() == R.id.btn_submit) {
            presenter.exchangeCode(binding.etCode.getText().toString());
        }
    }
}
