/*
 * Sets up the inherited input dialog with a title, a rules text and a hint, and fills the field
 * with the signed-in user's current nickname.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;

import account.UserSession;

/**
 * 修改昵称：输入框里预填当前昵称，确定时把新昵称交给监听者
 */
public class ModifyNickNameDialog extends InputDialog {

    public interface OnNickNameConfirmListener extends InputDialog.OnConfirmListener {
    }

    public ModifyNickNameDialog(Context context) {
        super(context);
        setTitle("修改昵称");
        setContent("15天内只允许修改一次，请勿使用涉黄涉政等内容");
        setHint("请输入昵称");
        setText(UserSession.getNickName());
    }
}
