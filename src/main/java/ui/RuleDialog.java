/*
 * Sets up a BaseDialog as a rules dialog in the constructor, with a title color applied at once if
 * the title view exists, otherwise in onCreate.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import dialog.BaseDialog;

/**
 * 规则说明对话框：标题“规则说明”、可滚动的 HTML 规则文字和一个“我知道了”按钮，标题颜色可设
 */
public class RuleDialog extends BaseDialog {

    public int titleColor;

    public RuleDialog(Context context, String content) {
        super(context);
        setTitleText("规则说明");
        setContentText(content);
        setHtmlEnabled(true);
        setContentGravity(Gravity.START);
        setContentScrollable(true);
        setSingleButtonText("我知道了");
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        if (tvTitle != null) {
            tvTitle.setTextColor(color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero means no color was set and the default title color stays; a color set before the
        // view existed is applied here.
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }
    }
}
