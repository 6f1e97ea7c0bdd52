/*
 * Content-only dialog: cancel shows with its default text, and confirm stays hidden until a caller
 * sets it.
 */
package dialog;

import android.content.Context;


/**
 * 提示对话框：一段提示文字，按钮由调用方设置
 */
public class TipDialog extends BaseDialog {

    public TipDialog(Context context, String content) {
        super(context);
        setContentText(content);
    }
}
