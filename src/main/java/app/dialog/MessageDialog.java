/*
 * A ConfirmDialog preset with the 知道了 confirm text, an empty cancel text, and the common dialog
 * and message layouts.
 */
package app.dialog;

import android.content.Context;

import com.brivivia.android.R;

import dialog.ConfirmDialog;

/**
 * 消息对话框
 */

public class MessageDialog extends ConfirmDialog {

    public MessageDialog(Context context, String title) {
        super(context, title);
        setConfirmText("知道了");
        setCancelText("");
        setLayout(R.layout.app_dialog_common);
        setMessageLayout(R.layout.app_dialog_common_message);
    }

}
