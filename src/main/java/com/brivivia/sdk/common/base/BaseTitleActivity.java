/*
 * Activity base that wraps each page's view in a shared title-bar layout, wires the back controls
 * to onTitleBackClick, and lets pages show or restyle title, back, close and action buttons. A
 * pre-draw listener keeps the content either below the title bar or under it, following whether
 * the bar's background is transparent. Every touch first passes through SwipeBackHelper, which can
 * close the page on a drag from the left edge. The title fields are found in setContentLayout, so
 * the setters work only after it has run.
 */
package com.brivivia.sdk.common.base;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseMvpActivity;

/**
 * 带标题栏的页面：返回键、标题、右侧图标或文字按钮、分隔线
 */
public class BaseTitleActivity<P> extends BaseMvpActivity<P> {

    public View titleBar;
    public ImageView mBackButton;
    public TextView titleBackText;
    public TextView titleTextView;
    public View titleLine;
    public final SwipeBackHelper swipeBackHelper = new SwipeBackHelper();

    /**
     * 从屏幕左边缘向右滑动关闭页面；在忽略的视图（如 ViewPager）上开始的滑动不算
     */
    public class SwipeBackHelper {
        public final List<View> ignoredViews = new ArrayList<>();
        float startX;
        float startY;
        boolean tracking;

        public void addIgnoredView(View view) {
            ignoredViews.add(view);
        }

        /**
         * Only the down event decides whether a gesture is tracked; up and cancel are not handled,
         * and tracking resets on the next down or after closing. Returning true makes
         * dispatchTouchEvent swallow the event instead of passing it to the views.
         */
        boolean onTouch(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                startX = ev.getRawX();
                startY = ev.getRawY();
                // Tracks only touches that start within 24 dp of the left edge, e.g. x below 72 px
                // at density 3, and outside every ignored view.
                tracking = startX < 24 * getResources().getDisplayMetrics().density && !isIgnored(startX, startY);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && tracking) {
                float dx = ev.getRawX() - startX;
                // Closes once the drag passes a third of the screen width and stays mostly
                // horizontal: on a 1080 px wide screen dx must exceed 360, and with dx = 400 the
                // vertical drift must stay under 200.
                if (dx > getResources().getDisplayMetrics().widthPixels / 3f && Math.abs(ev.getRawY() - startY) < dx / 2) {
                    tracking = false;
                    finish();
                    return true;
                }
            }
            return false;
        }

        boolean isIgnored(float x, float y) {
            Rect rect = new Rect();
            for (View view : ignoredViews) {
                if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) x, (int) y)) {
                    return true;
                }
            }
            return false;
        }
    }

    public SwipeBackHelper getSwipeBackHelper() {
        return swipeBackHelper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Short-circuit: when the helper closes the page the event never reaches super, so no view
        // sees it.
        return swipeBackHelper.onTouch(ev) || super.dispatchTouchEvent(ev);
    }

    public void setFitsSystemWindows(boolean fits) {
        findViewById(android.R.id.content).setFitsSystemWindows(fits);
    }

    @Override
    public void setContentLayout(View view) {
        setContentView(R.layout.ppx_activity_base_title);
        FrameLayout content = findViewById(R.id.layout_content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = findViewById(R.id.layout_titlebar);
        mBackButton = findViewById(R.id.btn_titlebar_back);
        titleBackText = findViewById(R.id.tv_titlebar_back);
        titleTextView = findViewById(R.id.tv_titlebar_name);
        titleLine = findViewById(R.id.view_title_line);
        // 标题栏背景透明（沉浸式头图页面）时内容升到标题栏下面，标题和返回键浮在头图上、不显示分隔线；否则内容在标题栏下方
        titleBar.getViewTreeObserver().addOnPreDrawListener(() -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
            // A missing background, or one whose alpha is 0 such as the transparent color set by
            // setTitleBarDefaultStyle(false), gives 0, which clears the BELOW rule so the content
            // starts at the top.
            int below = titleBar.getBackground() == null || titleBar.getBackground().getAlpha() == 0 ? 0 : R.id.layout_titlebar;
            if (params.getRule(RelativeLayout.BELOW) == below) {
                // The rule already matches, so this frame draws; the listener stays registered and
                // runs before every draw.
                return true;
            }
            params.addRule(RelativeLayout.BELOW, below);
            content.setLayoutParams(params);
            titleLine.setVisibility(below == 0 ? View.GONE : View.VISIBLE);
            // Returning false cancels this draw so the next pass lays the content out with the new
            // rule; the divider is set here each time the rule changes, overriding
            // setTitleLineVisible.
            return false;
        });
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        };
        mBackButton.setOnClickListener(back);
        titleBackText.setOnClickListener(back);
    }

    /**
     * 标题栏返回键（或返回文字）被点击
     */
    public void onTitleBackClick() {
        onBackPressed();
    }

    public void setTitleText(String title) {
        titleTextView.setText(title);
        // The first title set becomes pageName unless it already has a value; later titles change
        // only the text.
        if (pageName == null) {
            pageName = title;
        }
    }

    /**
     * 标题栏上的标题，同 setTitleText
     */
    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setBackButtonVisible(boolean visible) {
        mBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题栏左侧换成关闭按钮（图标 iconRes），点击直接关闭页面；网页等页面的返回键另作网页后退
     */
    public void setCloseButton(boolean show, int iconRes) {
        mBackButton.setImageResource(iconRes);
        mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
        // Replaces the shared back listener, so the icon finishes the page directly and no longer
        // calls onTitleBackClick; the back text keeps its listener.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleLineVisible(boolean visible) {
        titleLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * false 时标题栏透明、文字白色，用于沉浸式头图页面
     */
    public void setTitleBarDefaultStyle(boolean defaultStyle) {
        titleBar.setBackgroundColor(defaultStyle ? getResources().getColor(R.color.ppx_view_white) : Color.TRANSPARENT);
        titleTextView.setTextColor(defaultStyle ? getResources().getColor(R.color.ppx_text_title) : Color.WHITE);
        titleLine.setVisibility(defaultStyle ? View.VISIBLE : View.GONE);
    }

    /**
     * 用文字（如“取消”）代替返回图标
     */
    public void showTitleBackText(boolean show, String text) {
        titleBackText.setText(text);
        titleBackText.setVisibility(show ? View.VISIBLE : View.GONE);
        // Text and icon are exclusive: showing the text hides the icon, and hiding the text shows
        // the icon again.
        mBackButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void showTitleMoreButton(boolean show) {
        findViewById(R.id.iv_title_more).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示标题栏上 id 对应的图标按钮并设置点击
     */
    public void setTitleViewClickListener(int id, View.OnClickListener listener) {
        View view = titleBar.findViewById(id);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(listener);
    }

    /**
     * 显示标题栏上 id 对应的文字按钮
     */
    public void setTitleAction(int id, String text, View.OnClickListener listener) {
        TextView view = titleBar.findViewById(id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(listener);
    }
}
