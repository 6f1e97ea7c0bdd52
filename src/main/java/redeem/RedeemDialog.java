/*
 * Sets up the base dialog's title, HTML content and confirm text in the constructor. In onCreate
 * it binds the account line and the password field and takes over confirm clicks. An empty
 * password only shows a toast. A non-empty one goes to the listener, or closes the dialog when
 * there is no listener.
 */
package redeem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;

import dialog.BaseDialog;
import util.ToastUtils;

/**
 * 回收小号前确认：显示这个小号的回收说明和要验证的账号，输入账号密码后提交。
 * 提交后对话框留着，服务端答复后由页面关闭。
 */
public class RedeemDialog extends BaseDialog {

    public interface OnSubmitListener {
        void onSubmit(String password);
    }

    public final String accountKey;
    public OnSubmitListener onSubmitListener;
    public EditText etPassword;

    /**
     * tip 是小号的回收说明，accountKey 是要输入密码的账号，为空时不显示
     */
    public RedeemDialog(Context context, String tip, String accountKey) {
        super(context);
        this.accountKey = accountKey;
        setMessageLayout(R.layout.app_dialog_redeem);
        setTitleText("回收小号");
        setContentText(tip);
        setHtmlEnabled(true);
        setConfirmText("确认回收");
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.onSubmitListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etPassword = findViewById(R.id.et_password);
        TextView tvAccount = findViewById(R.id.tv_account);
        // The text is set even for an empty accountKey, because the line is then hidden on the
        // next step.
        tvAccount.setText("验证账号：" + accountKey);
        tvAccount.setVisibility(TextUtils.isEmpty(accountKey) ? View.GONE : View.VISIBLE);
        // Set after super.onCreate, replacing any click listener the base dialog put on tvConfirm.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etPassword.getText().toString();
                // The password is not trimmed, so a field of spaces passes this check.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("请输入账号密码");
                    return;
                }
                if (onSubmitListener != null) {
                    onSubmitListener.onSubmit(password);
                } else {
                    // Without a listener there is nowhere to send the password, so confirm only
                    // closes the dialog.
                    dismiss();
                }
            }
        });
    }
}
