/*
 * Shows an edit field filled with the role's current name, and replaces the confirm button's click
 * handler after the base dialog is built. The name is trimmed, and a blank name is rejected with a
 * toast. A valid name goes to the listener, and the dialog dismisses itself only when no listener
 * is set.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brivivia.android.R;

import dialog.BaseDialog;
import util.ToastUtils;

/**
 * 买到角色后给小号改名：输入框里是原来的名字，确认时把新名字交给监听者。
 * 确认后对话框留着，改名成功后由页面关闭；取消按钮由页面用 setCancelButton 设置。
 */
public class ModifyRoleNameDialog extends BaseDialog {

    public interface OnConfirmListener {
        void onConfirm(String roleName);
    }

    public final String roleName;
    public EditText etRoleName;
    public OnConfirmListener onConfirmListener;

    public ModifyRoleNameDialog(Context context, String roleName) {
        super(context);
        this.roleName = roleName;
        setMessageLayout(R.layout.app_dialog_modify_role_name);
        setContentText("购买成功！可以给小号改一个新名字，改名后即可登录游戏使用。");
        setConfirmText("确认修改");
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * 标题显示在对话框自己的标题栏
     */
    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title == null ? null : title.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etRoleName = findViewById(R.id.et_role_name);
        // The cursor goes to the end of the filled-in name; the null check keeps length() from
        // being called on a null name.
        etRoleName.setText(roleName);
        if (roleName != null) {
            etRoleName.setSelection(roleName.length());
        }
        // Setting this listener replaces any click handler that tvConfirm had before.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed before the empty check, so a name made only of
                // spaces is rejected.
                String name = etRoleName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请输入小号名称");
                    return;
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(name);
                } else {
                    dismiss();
                }
            }
        });
    }
}
