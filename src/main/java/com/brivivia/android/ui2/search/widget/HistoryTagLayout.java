/*
 * Tag strip for search history built on AutoFitLayout. setTags creates one rounded TextView per
 * keyword. onMeasure walks the tags to count wrapped lines and hides those past the second unless
 * showAll was called. Each measure compares whether all tags are visible with the last reported
 * value and posts a callback only on a change, so the listener hears once per change and once
 * after each setTags.
 */
package com.brivivia.android.ui2.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.ui.widget.AutoFitLayout;

import java.util.List;

/**
 * 搜索历史标签：点击标签回调关键字；收起时最多显示两行，showAll 后显示全部，
 * 是否已全部显示通过 OnShowStateListener 告知（用于“更多”按钮）
 */
public class HistoryTagLayout extends AutoFitLayout {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface OnShowStateListener {
        void onShowState(boolean allShown);
    }

    public static final int COLLAPSED_LINES = 2;

    private OnTagClickListener onTagClickListener;
    private OnShowStateListener onShowStateListener;
    /**
     * Only showAll sets this and setTags does not clear it, so once expanded the layout stays
     * expanded for later tag lists.
     */
    private boolean expanded;
    /**
     * Null means nothing has been reported yet for the current tags, which forces the first
     * report.
     */
    private Boolean lastAllShown;

    public HistoryTagLayout(Context context) {
        this(context, null);
    }

    public HistoryTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnShowStateListener(OnShowStateListener listener) {
        this.onShowStateListener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        lastAllShown = null;
        // A null list leaves the layout empty, and the next measure reports that all tags are
        // shown.
        if (tags == null) {
            return;
        }
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(Color.parseColor("#FF555555"));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FFF2F2F2"));
            background.setCornerRadius(dp(14));
            tv.setBackground(background);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 展开显示全部标签
     */
    public void showAll() {
        expanded = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int line = 1;
        int lineWidth = 0;
        boolean allShown = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Tags hidden in an earlier pass are made visible again before measuring, so
            // collapsing is worked out afresh each time.
            child.setVisibility(VISIBLE);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                line++;
                lineWidth = 0;
            }
            lineWidth += lineWidth > 0 ? spacing + w : w;
            if (!expanded && line > COLLAPSED_LINES) {
                child.setVisibility(GONE);
                allShown = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onShowStateListener != null && (lastAllShown == null || lastAllShown != allShown)) {
            lastAllShown = allShown;
            final boolean shown = allShown;
            // Posted instead of called directly, so the listener runs after this measure pass and
            // may itself request layout.
            post(new Runnable() {
                @Override
                public void run() {
                    onShowStateListener.onShowState(shown);
                }
            });
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: at density 2.75, 14 dp gives 38.5 plus 0.5, so 39 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
