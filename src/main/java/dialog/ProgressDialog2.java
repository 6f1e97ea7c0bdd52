/*
 * Loading dialog whose setMessage forwards to LoadingDialog.setLoadingText, so the status text can
 * change while it is showing.
 */
package dialog;

import android.content.Context;

import com.brivivia.sdk.ui.widget.LoadingDialog;

/**
 * 请求等待框：转圈和一行状态文字，请求过程中可用 setMessage 更新文字
 */
public class ProgressDialog2 extends LoadingDialog {

    public ProgressDialog2(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        setLoadingText(message);
    }
}
