/*
 * Drives the SMS-code login screen. The user enters a phone number, requests a code through
 * SmsCodeSender, then submits phone and code to the hosting LoginActivity's presenter as login
 * type 1. The presenter returns saved phone accounts through setAccountList, which fills the
 * shared accountList shown by the dropdown AccountPopupWindow. Selections and deletions in that
 * popup come back through the popup listener methods. Android runs onViewCreated before
 * onActivityCreated, so the views are bound before onActivityCreated configures them, and the
 * send-code button's state follows updateSendCodeState and the sender's countdown callbacks.
 */
package com.brivivia.sdk.ui.fragment;

import app.action.AppNavigator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import presenter.SmsCodeSender;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.activity.LoginActivity;

import widget.AccountPopupWindow;
import widget.AgreementDialog;

import java.util.ArrayList;
import java.util.List;

import helper.ActivityProvider;
import helper.AgreementStatusUtil;
import helper.ChannelUtil;

import app.device.DensityUtil;
import app.device.SdkResourceIds;
import app.device.SpanIndexUtil;
import app.device.ToastUtil;

import log.AppLogger;

import account.AccountCleaner;

/**
 * 短信验证码登录
 */
public class LoginByPhoneFragment extends BaseFragment implements
        View.OnClickListener, SmsCodeSender.SmsCodeListener,
        AccountPopupWindow.AccountPopupListener, TextWatcher {

    /**
     * Host activity, set in onActivityCreated; it supplies the presenter and the page switching
     * used by the click handlers.
     */
    public LoginActivity loginActivity;

    public EditText phoneEdit;
    public EditText codeEdit;
    public Button loginButton;
    public TextView registerEntry;
    public Button switchLoginButton;

    public TextView versionText;
    /**
     * Null until the first send-code tap, which creates a new sender each time;
     * updateSendCodeState and doLogin both allow for the null case.
     */
    public SmsCodeSender smsCodeSender;

    // 服务协议相关
    public CheckBox agreeCheckBox;
    public TextView agreementText;
    public TextView serviceTipView;
    public AccountPopupWindow accountPopup;
    /**
     * The list object is never replaced, only cleared and refilled, and this same object is handed
     * to the popup on each show and after each deletion.
     */
    public List<UserInfo> accountList = new ArrayList<>();

    public LinearLayout popupAnchor;
    public ImageView clearButton;
    public ImageView dropdownArrow;

    // 发送验证码
    public TextView sendCodeButton;
    /**
     * Counts long presses on the register entry while the switch-login button is hidden; it is
     * reset to 0 as soon as it reaches 2.
     */
    public int longClickCount;

    public static LoginByPhoneFragment newInstance() {
        return new LoginByPhoneFragment();
    }

    @Override
    public int getLayoutId() {
        return SdkResourceIds.layout.fragment_login_by_phone;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires a LoginActivity host; any other host makes it throw ClassCastException
        // here.
        loginActivity = (LoginActivity) getActivity();

        // Asks the presenter for saved phone accounts; the result arrives later through
        // setAccountList.
        loginActivity.getPresenter().loadPhoneAccounts();

        clearButton.setVisibility(View.GONE);
        // The cursor stays hidden until the first touch on the field, which the touch listener
        // below handles.
        phoneEdit.setCursorVisible(false);

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    phoneEdit.setCursorVisible(true);
                    // On touch, the clear icon shows only if the field already has text; an empty
                    // field keeps it hidden.
                    clearButton.setVisibility(TextUtils.isEmpty(phoneEdit.getText()) ? View.GONE : View.VISIBLE);
                }
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });
        // setAccountList removes and re-adds this same watcher around its programmatic setText.
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads saved accounts each time the page becomes visible again, so the dropdown
            // matches the current stored list.
            loginActivity.getPresenter().loadPhoneAccounts();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        popupAnchor = view.findViewById(SdkResourceIds.id.layout_phone_input);
        clearButton = view.findViewById(SdkResourceIds.id.iv_clear_phone);
        dropdownArrow = view.findViewById(SdkResourceIds.id.iv_account_arrow);
        phoneEdit = view.findViewById(SdkResourceIds.id.et_phone);
        codeEdit = view.findViewById(SdkResourceIds.id.et_sms_code);
        sendCodeButton = view.findViewById(SdkResourceIds.id.tv_get_sms_code);
        registerEntry = view.findViewById(SdkResourceIds.id.tv_register_entry);
        switchLoginButton = view.findViewById(SdkResourceIds.id.btn_switch_login);

        loginButton = view.findViewById(SdkResourceIds.id.btn_login);
        agreeCheckBox = view.findViewById(SdkResourceIds.id.cb_agreement);
        agreementText = view.findViewById(SdkResourceIds.id.tv_agreement);
        versionText = view.findViewById(SdkResourceIds.id.tv_version);
        versionText.setText(getString(SdkResourceIds.string.version_prefix) + "3.1.70");
        serviceTipView = view.findViewById(SdkResourceIds.id.tv_service_tip);

        clearButton.setOnClickListener(this);
        dropdownArrow.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerEntry.setOnClickListener(this);
        switchLoginButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        // A failure while building the customer-service tip is only printed, so the rest of the
        // view setup still runs.
        try {
            initServiceTip();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initAgreementText();

        // When the global control flag equals 2 or the login is a channel login, the switch-login
        // button is hidden and the login button's left margin is set to 0, so no gap is left at
        // its left.
        if (SdkGlobalConfig.getInstance().getControlFlag() == 2 || ChannelUtil.isChannelLogin()) {
            switchLoginButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
            lp.leftMargin = 0;
            loginButton.setLayoutParams(lp);
        }

        // 入口隐藏时长按两次展示账号注册入口
        registerEntry.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Presses count only while the switch button is hidden. For example, two long
                // presses show it with a toast and reset the counter to 0.
                if (switchLoginButton.getVisibility() == View.GONE) {
                    longClickCount++;
                    if (longClickCount >= 2) {
                        showToast("已开放账号注册入口");
                        switchLoginButton.setVisibility(View.VISIBLE);
                        longClickCount = 0;
                    }
                }
                // Returning true consumes the long press, so no ordinary click is delivered
                // afterwards.
                return true;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change to the phone field, including programmatic setText calls made while
        // the watcher is attached.
        clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateSendCodeState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            doLogin();
        } else if (v == registerEntry) {
            // The current phone text, which may be empty, is passed to the registration page.
            String phone = phoneEdit.getText().toString();
            loginActivity.showRegisterPage(phone);
        } else if (v == switchLoginButton) {
            // Hides page 16 and then shows page 21, using the ids as the activity's switcher takes
            // them.
            loginActivity.getPageSwitcher().hidePage(16);
            loginActivity.showPage(21);
        } else if (v == sendCodeButton) {
            String phone = phoneEdit.getText().toString();
            // Only emptiness is checked here. The 11-character rule is applied by
            // updateSendCodeState, which keeps the button disabled otherwise.
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            // A fresh sender with this fragment as listener replaces any earlier one. It is called
            // with two empty strings, the phone and type 1.
            smsCodeSender = new SmsCodeSender(this);
            smsCodeSender.sendSmsCode("", "", phone, 1);
        } else if (v == clearButton) {
            phoneEdit.setText("");
        } else if (v == dropdownArrow) {
            // Hides the keyboard first. The popup is then shown after a 200 ms delay, so the
            // keyboard can close before the list is placed under its anchor.
            closeAfterLogin(getActivity());
            popupAnchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the show when the popup is already open, so repeated taps do not stack
                    // it or flip the arrow again.
                    if (accountPopup == null || !accountPopup.isShowing()) {
                        showAccountPopup();
                        // 展示账号列表后箭头朝上
                        dropdownArrow.setImageResource(SdkResourceIds.drawable.ic_arrow_up);
                    }
                }
            }, 200L);
        }
    }

    // 执行登录
    public void doLogin() {
        // Checks the phone, then the code, and stops with a toast at the first empty one; neither
        // value is checked for format.
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }
        // The presenter receives these two keys, phone and smsCode, together with login type 1.
        Bundle data = new Bundle();
        data.putString("phone", phone);
        data.putString("smsCode", code);
        // 停止计时
        if (smsCodeSender != null) {
            // The countdown is stopped before the agreement check. It therefore stops even when
            // the login is then held back by the toast or the dialog.
            smsCodeSender.stopCountdown();
        }

        // If the agreement box is unchecked, the code either shows a toast only or opens a dialog
        // whose onAgree runs the same login. In both cases this call returns without logging in
        // itself.
        if (!agreeCheckBox.isChecked()) {
            if (AgreementStatusUtil.skipAgreementDialog()) {
                showToast("请先阅读并勾选同意相关协议后进行登录");
            } else {
                AgreementDialog.create(getActivity(), new AgreementDialog.AgreementDialogListener() {
                    @Override
                    public void onAgree() {
                        // 执行登录
                        loginActivity.getPresenter().login(1, data);
                        // As on the direct path below, the keyboard is hidden right after the
                        // login request is sent.
                        closeAfterLogin(getActivity());
                    }
                }).show();
            }
            return;
        }
        loginActivity.getPresenter().login(1, data);
        closeAfterLogin(getActivity());
    }

    // 显示账号列表
    public final void showAccountPopup() {
        // The popup is built once and sized to the anchor's width at that first show. Later shows
        // reuse it and only refresh its data.
        if (accountPopup == null) {
            accountPopup = new AccountPopupWindow(getActivity(), 1);
            accountPopup.setWidth(popupAnchor.getWidth());
            accountPopup.setListener(this);
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the down arrow whenever the popup closes, undoing the up arrow set
                    // when it opened.
                    dropdownArrow.setImageResource(SdkResourceIds.drawable.ic_arrow_down);
                }
            });
        }
        accountPopup.setData(accountList);
        // The negative y offset of 2 dp pulls the list up so it slightly overlaps the input row.
        accountPopup.showAsDropDown(popupAnchor, 0, -DensityUtil.dp2px(2.0f));
    }

    public void setAccountList(List<UserInfo> infoList) {
        // Null or empty input leaves the list empty, and the arrow below is then hidden.
        accountList.clear();
        if (infoList != null && infoList.size() > 0) {
            accountList.addAll(infoList);
        }
        dropdownArrow.setVisibility(accountList.size() == 0 ? View.GONE : View.VISIBLE);
        // Prefills only an empty field, using the first account's phone. The watcher is detached
        // around setText so onTextChanged does not show the clear icon, and updateSendCodeState is
        // called directly in its place.
        if (accountList.size() > 0 && TextUtils.isEmpty(phoneEdit.getText())) {
            phoneEdit.removeTextChangedListener(this);
            phoneEdit.setText(accountList.get(0).getPhone());
            phoneEdit.addTextChangedListener(this);
            updateSendCodeState();
        }
    }

    @Override
    public void onAccountDeleted(int position, UserInfo info) {
        // The position is used as an index into accountList, in the order last passed to the
        // popup. The stored account is then removed through AccountCleaner.
        accountList.remove(position);
        AccountCleaner.delete(info);
        accountPopup.setData(accountList);
        // When the last account is removed, the arrow is hidden and the popup dismissed; the
        // dismiss listener also resets the arrow icon.
        if (accountList.size() == 0) {
            dropdownArrow.setVisibility(View.GONE);
            accountPopup.dismiss();
        }
    }

    @Override
    public void onAccountSelected(int position, UserInfo info) {
        // Concatenating with an empty string turns the phone value into text before it is set and
        // measured. The cursor is then placed at its end.
        phoneEdit.setText("" + info.getPhone());
        phoneEdit.setSelection(("" + info.getPhone()).length());
        accountPopup.dismiss();
        // The setText above fires onTextChanged, which shows the clear icon for non-empty text, so
        // the icon is hidden again here.
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void showToast(final String msg) {
        // When the fragment is detached nothing is shown. Otherwise the toast is posted to the UI
        // thread, so callers on any thread can use this method.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(msg);
                }
            });
        }
    }

    // 初始化服务协议
    public final void initAgreementText() {
        // Each of the four link texts is located in the sentence. Spans are added only when all
        // four are found; otherwise the sentence is shown as plain, unclickable text.
        String agreementStr = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
        int[] r1 = SpanIndexUtil.findRange(agreementStr, "用户协议");
        int[] r2 = SpanIndexUtil.findRange(agreementStr, "隐私协议");
        int[] r3 = SpanIndexUtil.findRange(agreementStr, "儿童协议保护指引");
        int[] r4 = SpanIndexUtil.findRange(agreementStr, "第三方SDK列表");
        if (r1 != null && r2 != null && r3 != null && r4 != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(agreementStr);
            // Each span opens one configured URL through AppNavigator.openGameWeb. Because
            // updateDrawState only sets the underline and skips super, the default link color is
            // not applied.
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View view) {
                    AppNavigator.openGameWeb(SdkGlobalConfig.getInstance().getProtocolUrl(), "", null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, r1[0], r1[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View view) {
                    AppNavigator.openGameWeb(SdkGlobalConfig.getInstance().getPrivacyUrl(), "", null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, r2[0], r2[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View view) {
                    AppNavigator.openGameWeb(SdkGlobalConfig.getInstance().getProtocolChildUrl(), "", null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, r3[0], r3[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View view) {
                    AppNavigator.openGameWeb(SdkGlobalConfig.getInstance().getSdkUrl(), "", null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, r4[0], r4[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod lets the ClickableSpans receive taps; without it the links would
            // be drawn but would not react.
            agreementText.setMovementMethod(new LinkMovementMethod());
            agreementText.setText(ssb);
        } else {
            AppLogger.info("===登录界面的协议，处理有异常，将不能点击链接。");
            agreementText.setText("已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》");
        }
    }

    // 初始化联系客服
    public final void initServiceTip() {
        // Only the 联系客服 part becomes clickable and tinted with text_highlight. If it is not found,
        // the view keeps its layout text.
        String tipStr = "*长时间未收到验证码请 联系客服";
        int range[] = SpanIndexUtil.findRange(tipStr, "联系客服");
        if (range != null && range.length > 0) {
            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    AppNavigator.startCustomerService();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            SpannableStringBuilder ssb = new SpannableStringBuilder(tipStr);
            ssb.setSpan(cs, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(SdkResourceIds.color.text_highlight)), range[0],
                    range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            serviceTipView.setMovementMethod(new LinkMovementMethod());
            serviceTipView.setText(ssb);
        }
    }

    @Override
    public void onSendCodeFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onSendCodeSuccess() {
        showToast("验证码发送成功，请注意查收");
    }

    @Override
    public void onCountdown(int totalTime) {
        // Each tick disables the button and shows the passed value followed by s; for example, 59
        // is shown as 59s.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(totalTime + "s");
    }

    @Override
    public void onCountdownFinished() {
        // Re-enables the button whatever the current phone length is; the next edit applies
        // updateSendCodeState again.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }

    // 更新发送验证码按钮状态
    public final void updateSendCodeState() {
        // Exactly 11 characters enables sending unless a countdown is running. For example, 10 or
        // 12 characters gray out the button and disable it.
        if (phoneEdit.getText().length() == 11) {
            sendCodeButton.setTextColor(getResources().getColor(SdkResourceIds.color.text_highlight));
            sendCodeButton.setEnabled(smsCodeSender == null || !smsCodeSender.counting);
        } else {
            sendCodeButton.setTextColor(getResources().getColor(SdkResourceIds.color.text_disabled));
            sendCodeButton.setEnabled(false);
        }
    }

    /**
     * 收起软键盘：登录请求发出后、展开账号列表前
     */
    public void closeAfterLogin(Activity activity) {
        // Returns early when the fragment is detached or no view has focus, since hiding the
        // keyboard needs the focused view's window token.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

}
