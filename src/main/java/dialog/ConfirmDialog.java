package dialog;

import android.content.Context;
import android.view.View;

import d7.BaseDialog;

/**
 * 确认对话框：内容、可选的标题与确认按钮事件
 */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context, String content) {
        super(context);
        setContentText(content);
    }

    public ConfirmDialog(Context context, String content, String title) {
        this(context, content);
        setTitleText(title);
    }

    /**
     * 带确认按钮（默认文字）和它的点击事件
     */
    public ConfirmDialog(Context context, String content, String title, View.OnClickListener confirmListener) {
        this(context, content, title);
        setConfirmButton(null, confirmListener);
    }
}
