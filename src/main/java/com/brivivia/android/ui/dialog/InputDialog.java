/*
 * A title-less custom dialog, 85% of screen width, built around an EditText. Setters configure
 * title, description, initial text, hint, input type and gravity. Confirm passes the typed text to
 * onConfirmListener, which then owns validation and dismissal, while cancel always dismisses. The
 * empty tip is only stored for the listener to read.
 */
package com.brivivia.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;

/**
 * 输入框对话框：标题、说明、一个输入框和取消 / 确定按钮。确定时把输入的文字交给监听者，由监听者校验并关闭对话框。
 */
public class InputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    private final TextView tvTitle;
    private final TextView tvContent;
    private final EditText etInput;
    private OnConfirmListener onConfirmListener;
    // 输入为空时的提示，由监听者取用
    private String emptyTip;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_dialog_input);
        tvTitle = findViewById(R.id.tv_input_title);
        tvContent = findViewById(R.id.tv_input_content);
        etInput = findViewById(R.id.et_input);
        findViewById(R.id.tv_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_input_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, the dialog stays open on confirm, so rejected input can
                // be corrected; without one, confirm simply closes it.
                if (onConfirmListener != null) {
                    // The text is passed as typed, without trimming.
                    onConfirmListener.onConfirm(etInput.getText().toString());
                } else {
                    dismiss();
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // On a screen 1080 pixels wide this gives 918 pixels; the cast drops any fraction.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(params);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * 输入框里的初始文字，光标放在末尾
     */
    public void setText(String text) {
        etInput.setText(text);
        // The selection comes from the text actually held, so null input puts the cursor at 0.
        etInput.setSelection(etInput.getText().length());
    }

    public void setHint(String hint) {
        etInput.setHint(hint);
    }

    /**
     * 3：电话号码；4：多行文字；其他：单行文字
     */
    public void setInputType(int type) {
        // Type 4 also lifts the single-line limit and asks for at least 4 lines; each call
        // replaces the previous input type.
        if (type == 3) {
            etInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == 4) {
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            etInput.setSingleLine(false);
            etInput.setMinLines(4);
        } else {
            etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * 输入框文字的对齐方式
     */
    public void setGravity(int gravity) {
        etInput.setGravity(gravity);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * 能否用返回键或点对话框外关闭；取消按钮总是可用
     */
    public void setCancelEnabled(boolean enabled) {
        // setCancelable(false) blocks the back key and setCanceledOnTouchOutside(false) blocks
        // outside taps; the cancel button calls dismiss directly, so it still works.
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    public String getEmptyTip() {
        return emptyTip;
    }
}
