/*
 * Configurable dialog whose setters only store values and call refreshViews, which writes them to
 * the views once onCreate has found them. onCreate inflates layoutRes, can swap the message area,
 * binds the five TextViews, wires the close, cancel and confirm clicks, makes the window
 * background transparent, then applies the size and refreshes. Because of this, settings made
 * before show() and after it both reach the screen. Subclasses configure everything in their
 * constructors.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivivia.android.R;

/**
 * 标题、内容和左右两个按钮的对话框。左边是取消按钮，默认显示“取消”，文字设为空时隐藏；
 * 右边是确认按钮，设置了文字或点击事件后才显示，默认文字“确定”。点击按钮先关闭对话框再回调。
 * 布局可用 setLayout/setMessageLayout 换掉，换上的布局要有同样的 id。
 */
public class BaseDialog extends Dialog {

    /**
     * Replaceable through setLayout before onCreate; a replacement must contain all five view ids,
     * since onCreate and refreshViews use each of them.
     */
    public int layoutRes = R.layout.app_dialog_common;
    /**
     * 0 keeps the layout's own message area.
     */
    public int messageLayoutRes;

    public String title;
    /**
     * Null means the title shows only when it is non-empty; true or false overrides that.
     */
    public Boolean showTitle;
    public boolean showClose;

    public String content;
    public int contentGravity = Gravity.CENTER;
    /**
     * 0 or less leaves the layout's text size.
     */
    public int contentTextSize;
    public boolean contentBold;
    public boolean contentScrollable;
    public boolean htmlEnabled;

    public String cancelText;
    /**
     * 0 leaves the layout's text color; confirmTextColor works the same way.
     */
    public int cancelTextColor;
    public View.OnClickListener cancelListener;

    /**
     * Confirm stays hidden until a confirm setter or singleButton turns it on.
     */
    public boolean confirmShown;
    public String confirmText;
    public int confirmTextColor;
    public View.OnClickListener confirmListener;

    /**
     * Hides cancel and forces confirm visible, whatever cancelText and confirmShown hold.
     */
    public boolean singleButton;

    /**
     * Fraction of screen width: 0.85 of a 1080 px wide screen gives 918 px.
     */
    public double widthRatio = 0.85;
    /**
     * 0 keeps the height wrapping its content.
     */
    public double heightRatio;

    public TextView tvTitle;
    public TextView tvClose;
    public TextView tvMessage;
    public TextView tvCancel;
    public TextView tvConfirm;

    public BaseDialog(Context context) {
        super(context);
        // Cancel is visible by default because it starts with this text; setting it empty hides
        // it.
        cancelText = context.getString(R.string.helpers_cancel);
    }

    public void setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * 内容区的布局，其中的 TextView 用 id tv_dialog_message
     */
    public void setMessageLayout(int messageLayoutRes) {
        this.messageLayoutRes = messageLayoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        // Replaces every child of layout_dialog_message with the given layout; it must include
        // tv_dialog_message, because refreshViews does nothing while tvMessage is null.
        if (messageLayoutRes != 0) {
            ViewGroup messageContainer = findViewById(R.id.layout_dialog_message);
            messageContainer.removeAllViews();
            LayoutInflater.from(getContext()).inflate(messageLayoutRes, messageContainer, true);
        }
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvClose = findViewById(R.id.tv_dialog_close);
        tvMessage = findViewById(R.id.tv_dialog_message);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the listener, so a listener runs with this dialog already
                // closing, and a null listener just closes it.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default window background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Size is applied after setContentView, and refreshViews runs last because the TextViews
        // are only found above.
        applySize();
        refreshViews();
    }

    /**
     * 按屏幕宽高的比例设置对话框大小，高度比例为 0 时高度随内容
     */
    public void setSizeRatio(double widthRatio, double heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        // Takes effect on the window at once and is applied again in onCreate.
        applySize();
    }

    private void applySize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (metrics.widthPixels * widthRatio);
        // With heightRatio 0.6 on a 2400 px tall screen the height is 1440 px; 0 or a negative
        // value gives WRAP_CONTENT.
        params.height = heightRatio > 0 ? (int) (metrics.heightPixels * heightRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setTitleText(String title) {
        this.title = title;
        refreshViews();
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        refreshViews();
    }

    /**
     * 右上角的关闭按钮
     */
    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
        refreshViews();
    }

    public void setContentText(String content) {
        this.content = content;
        refreshViews();
    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
        refreshViews();
    }

    /**
     * 内容字号，单位 sp
     */
    public void setContentTextSize(int size) {
        this.contentTextSize = size;
        refreshViews();
    }

    public void setContentBold(boolean bold) {
        this.contentBold = bold;
        refreshViews();
    }

    /**
     * 内容超过半屏高时在框内滚动
     */
    public void setContentScrollable(boolean scrollable) {
        this.contentScrollable = scrollable;
        refreshViews();
    }

    /**
     * 内容按 HTML 显示
     */
    public void setHtmlEnabled(boolean htmlEnabled) {
        this.htmlEnabled = htmlEnabled;
        refreshViews();
    }

    public void setCancelText(String text) {
        this.cancelText = text;
        refreshViews();
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        refreshViews();
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
        refreshViews();
    }

    public void setConfirmText(String text) {
        this.confirmText = text;
        this.confirmShown = true;
        refreshViews();
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        this.confirmText = text;
        this.confirmListener = listener;
        this.confirmShown = true;
        refreshViews();
    }

    public void setConfirmTextColor(int color) {
        this.confirmTextColor = color;
        refreshViews();
    }

    /**
     * 只留确认按钮
     */
    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        refreshViews();
    }

    public void setSingleButtonText(String text) {
        this.singleButton = true;
        // Going through setConfirmText also sets confirmShown.
        setConfirmText(text);
    }

    /**
     * onCreate 之前只记下设置，onCreate 时统一显示
     */
    private void refreshViews() {
        if (tvMessage == null) {
            return;
        }
        tvTitle.setText(title);
        // Example: an empty title with showTitle null is hidden, and a set title with showTitle
        // false is hidden too.
        boolean titleVisible = showTitle != null ? showTitle : !TextUtils.isEmpty(title);
        tvTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        tvClose.setVisibility(showClose ? View.VISIBLE : View.GONE);

        // A null content skips Html.fromHtml and sets null text, which clears the message.
        if (htmlEnabled && content != null) {
            tvMessage.setText(Html.fromHtml(content));
        } else {
            tvMessage.setText(content);
        }
        tvMessage.setGravity(contentGravity);
        if (contentTextSize > 0) {
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        }
        tvMessage.setTypeface(null, contentBold ? Typeface.BOLD : Typeface.NORMAL);
        if (contentScrollable) {
            // Caps the message at half the screen height, 1200 px on a 2400 px screen, and lets it
            // scroll inside the dialog.
            tvMessage.setMaxHeight(getContext().getResources().getDisplayMetrics().heightPixels / 2);
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        tvCancel.setText(cancelText);
        // So setCancelText with an empty string or null hides cancel, while setSingleButton(true)
        // hides it even when it has text.
        tvCancel.setVisibility(!singleButton && !TextUtils.isEmpty(cancelText) ? View.VISIBLE : View.GONE);
        if (cancelTextColor != 0) {
            tvCancel.setTextColor(cancelTextColor);
        }
        // An empty or null confirmText falls back to the helpers_confirm string, which is how
        // setConfirmButton(null, listener) gets a default label.
        tvConfirm.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(R.string.helpers_confirm) : confirmText);
        tvConfirm.setVisibility(singleButton || confirmShown ? View.VISIBLE : View.GONE);
        if (confirmTextColor != 0) {
            tvConfirm.setTextColor(confirmTextColor);
        }
    }
}
