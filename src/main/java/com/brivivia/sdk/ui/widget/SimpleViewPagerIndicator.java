/*
 * Tab strip driven by a ViewPager. setTitles rebuilds one equal-width TextView per title, each
 * reporting its index to the click listener. The host forwards onPageScrolled and onPageSelected,
 * so the underline follows the swipe and the selected tab turns bold and takes the theme colour.
 * Counts live in nums, which is kept the same length as titles, and updateTabText renders each
 * title plain, with "(n)", or with a red badge span. dispatchDraw paints the underline after the
 * children, at a position measured in tab units.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivivia.android.R;

import java.util.Arrays;

/**
 * 与 ViewPager 联动的标签栏：等宽标签，选中项变色加粗，底部短线随页面滑动移动；
 * 数量大于 0 时显示在标题后（setHasRedNumBackground(true) 时为红底白字角标）
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    public interface OnIndicatorItemClickListener {
        void onItemClick(int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 20 dp wide and 3 dp tall, fixed at construction.
     */
    private final float lineWidth;
    private final float lineHeight;
    private final int selectedColor;
    private final int normalColor;
    /**
     * Both arrays start empty, so setHasRedNumBackground and setRedNum do nothing before the first
     * setTitles.
     */
    private String[] titles = new String[0];
    private int[] nums = new int[0];
    private boolean hasRedNumBackground;
    /**
     * Survives setTitles and is clamped to the new tab range there.
     */
    private int selectedIndex;
    // 指示线位置，以标签为单位：1.5 表示第 1、2 个标签正中间
    private float linePosition;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 20 * density;
        lineHeight = 3 * density;
        selectedColor = ContextCompat.getColor(context, R.color.ppx_theme);
        normalColor = ContextCompat.getColor(context, R.color.ppx_text_content);
        linePaint.setColor(selectedColor);
    }

    /**
     * 设置标题和对应的数量（nums 可为 null），并重建标签
     */
    public void setTitles(String[] titles, int[] nums) {
        this.titles = titles;
        // copyOf pads with zeros or truncates to titles.length; for example, 3 titles with nums
        // {5} become {5, 0, 0}.
        this.nums = nums == null ? new int[titles.length] : Arrays.copyOf(nums, titles.length);
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int index = i;
            tab.setOnClickListener(v -> {
                if (onIndicatorItemClickListener != null) {
                    onIndicatorItemClickListener.onItemClick(index);
                }
            });
            // Zero width with weight 1 splits the strip into equal widths.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // Must run after addView, because updateTabText finds the tab with getChildAt(i).
            updateTabText(i);
        }
        // Keeps the previous selection when it still fits. For example, selectedIndex 4 with 3
        // titles becomes 2. With no titles, min gives -1 and max turns it into 0.
        selectItem(Math.max(0, Math.min(selectedIndex, titles.length - 1)));
    }

    /**
     * 设置标题、数量，以及数量是否用红底角标显示
     */
    public void setTitles(String[] titles, int[] nums, boolean hasRedNumBackground) {
        // The flag is set before rebuilding, so the new tabs are rendered with it.
        this.hasRedNumBackground = hasRedNumBackground;
        setTitles(titles, nums);
    }

    /**
     * 转自 ViewPager.OnPageChangeListener.onPageScrolled
     */
    public void onPageScrolled(int position, float positionOffset) {
        scroll(position, positionOffset);
    }

    /**
     * 转自 ViewPager.OnPageChangeListener.onPageSelected
     */
    public void onPageSelected(int position) {
        selectItem(position);
    }

    public void setHasRedNumBackground(boolean hasRedNumBackground) {
        this.hasRedNumBackground = hasRedNumBackground;
        for (int i = 0; i < titles.length; i++) {
            updateTabText(i);
        }
    }

    /**
     * 更新第 index 个标签的数量，0 表示不显示
     */
    public void setRedNum(int index, int num) {
        // Out-of-range indexes are ignored; nums always matches the tab count after setTitles.
        if (index < 0 || index >= nums.length) {
            return;
        }
        nums[index] = num;
        updateTabText(index);
    }

    /**
     * ViewPager 滑动中调用，指示线跟随移动
     */
    public void scroll(int position, float positionOffset) {
        // For example, position 1 with offset 0.5 gives 1.5, which centres the line between tabs 1
        // and 2.
        linePosition = position + positionOffset;
        invalidate();
    }

    /**
     * 选中第 position 个标签
     */
    public void selectItem(int position) {
        // There is no bounds check: an out-of-range position leaves every tab unselected and draws
        // the line beyond the tabs.
        selectedIndex = position;
        linePosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? selectedColor : normalColor);
            tab.setTypeface(Typeface.DEFAULT, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.onIndicatorItemClickListener = listener;
    }

    private void updateTabText(int index) {
        TextView tab = (TextView) getChildAt(index);
        if (tab == null) {
            return;
        }
        int num = nums[index];
        // Zero or negative counts show the bare title.
        if (num <= 0) {
            tab.setText(titles[index]);
        } else if (hasRedNumBackground) {
            // For title "A" and num 3 the text is "A" + " " + " 3 ", and the spans cover " 3 "
            // including its inner spaces, so the red background extends past the digits.
            SpannableStringBuilder text = new SpannableStringBuilder(titles[index]).append(" ");
            int start = text.length();
            text.append(" ").append(String.valueOf(num)).append(" ");
            text.setSpan(new BackgroundColorSpan(Color.RED), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.WHITE), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tab.setText(text);
        } else {
            tab.setText(titles[index] + "(" + num + ")");
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // For example, width 300 with 3 tabs gives tabWidth 100, and linePosition 1.5 gives
        // centerX 200; the line sits on the bottom edge with ends rounded by half its height.
        float tabWidth = getWidth() / (float) getChildCount();
        float centerX = tabWidth * (linePosition + 0.5f);
        canvas.drawRoundRect(centerX - lineWidth / 2, getHeight() - lineHeight, centerX + lineWidth / 2,
                getHeight(), lineHeight / 2, lineHeight / 2, linePaint);
    }
}
