/*
 * Collapses text to a set line count and shows a toggle button only when the full text needs more
 * lines. initExpand stores the limit and views, resets to collapsed and wires the button to
 * toggle. updateExpandView recomputes the button's visibility whenever the text or width changes.
 * toggle switches maxLines between the limit and unlimited and tells the listener. Until
 * initExpand runs there is no button and no line limit.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的长文本：超过 initExpand 给出的行数时折叠，并显示展开按钮；点按钮展开/收起
 */
public class ExpandTextView extends AppCompatTextView {

    // 展开状态：0 收起，1 展开
    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_EXPANDED = 1;

    private int collapsedLines = Integer.MAX_VALUE;
    private int expandState = STATE_COLLAPSED;
    private View expandView;
    private View arrowView;
    private OnExpandStateListener onExpandStateListener;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param maxLines   收起时显示的行数
     * @param expandView 展开/收起按钮，文本不超过 maxLines 时隐藏
     * @param arrowView  可为空，展开时旋转 180 度
     */
    public void initExpand(int maxLines, View expandView, View arrowView) {
        this.collapsedLines = maxLines;
        this.expandView = expandView;
        this.arrowView = arrowView;
        this.expandState = STATE_COLLAPSED;
        setMaxLines(maxLines);
        if (expandView != null) {
            expandView.setOnClickListener(v -> toggle());
        }
        updateExpandView();
    }

    public void setOnExpandStateListener(OnExpandStateListener onExpandStateListener) {
        this.onExpandStateListener = onExpandStateListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Posted so the check runs after layout, when the new text has a width to wrap against.
        post(this::updateExpandView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width affects wrapping, so height-only changes skip the recount.
        if (w != oldw) {
            post(this::updateExpandView);
        }
    }

    private void toggle() {
        expandState = expandState == STATE_EXPANDED ? STATE_COLLAPSED : STATE_EXPANDED;
        // Expanding removes the limit; collapsing restores the count given to initExpand.
        setMaxLines(expandState == STATE_EXPANDED ? Integer.MAX_VALUE : collapsedLines);
        updateExpandView();
        if (onExpandStateListener != null) {
            onExpandStateListener.onExpandStateChanged(expandState);
        }
    }

    private void updateExpandView() {
        if (arrowView != null) {
            arrowView.setRotation(expandState == STATE_EXPANDED ? 180 : 0);
        }
        if (expandView == null) {
            return;
        }
        // Text area width without compound paddings. Zero or less means the view is not laid out
        // yet, so the visibility is left as it was.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return;
        }
        // 按完整文本计算行数，判断是否需要折叠
        StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // Counted on the full text rather than the clipped view. With a limit of 3, text wrapping
        // to 5 lines shows the button, while 3 lines hide it.
        expandView.setVisibility(layout.getLineCount() > collapsedLines ? View.VISIBLE : View.GONE);
    }

    public interface OnExpandStateListener {
        void onExpandStateChanged(int expandState);
    }
}
