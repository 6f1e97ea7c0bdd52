/*
 * Builds a ConfirmDialog, without showing it, that asks the user to accept the service and privacy
 * agreements before logging in. Its confirm button calls onAgree, and the caller shows the
 * returned dialog.
 */
package widget;

import android.app.Activity;
import android.view.View;

import dialog.ConfirmDialog;

/**
 * 登录前未勾选协议时的提示：同意后继续登录
 */
public class AgreementDialog {

    public interface AgreementDialogListener {
        void onAgree();
    }

    public static ConfirmDialog create(Activity activity, final AgreementDialogListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(activity,
                "请阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》后登录");
        dialog.setTitleText("服务协议及隐私保护");
        dialog.setShowTitle(true);
        dialog.setCancelText("不同意");
        dialog.setConfirmButton("同意并登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, the confirm button does nothing of its own here.
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        return dialog;
    }
}
