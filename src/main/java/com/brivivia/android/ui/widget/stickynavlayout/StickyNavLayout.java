/*
 * Vertical layout that scrolls itself between 0 and getMaxScrollY (header height minus the
 * reserved top distance) before its content child takes over. Two inputs drive the same scroll
 * position: nested scrolls and flings from the content area through onNestedPreScroll and
 * onNestedPreFling, and direct drags that start over the header or nav bar, caught in
 * onInterceptTouchEvent and handled in onTouchEvent. Every path ends in scrollTo, which clamps the
 * value, and onScrollChanged then reports the position and any sticky change to the listener.
 * Flings run on the shared OverScroller, advanced frame by frame in computeScroll.
 */
package com.brivivia.android.ui.widget.stickynavlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 吸顶布局（竖直）：子 View 依次为顶部 View、导航栏、内容区（id_stickynavlayout_viewgroup）。
 * 上滑时先把顶部 View 滚出去，直到导航栏停在距顶部 donotToScrollDistance 处（吸顶），再由内容区自己滚动；
 * 下滑时内容区回到顶部后再把顶部 View 拉回来。内容区的列表经嵌套滑动驱动本布局，在顶部和导航栏上也可直接拖动。
 */
public class StickyNavLayout extends LinearLayout {

    public interface OnStickyNavListener {
        /** 导航栏吸顶状态变化 */
        void onStickyStateChanged(boolean isSticky);

        /** 本布局滚动距离变化，0 为顶部完全显示 */
        void onScrollChanged(int scrollY);
    }

    /**
     * Shared by fling and computeScroll; a new touch down aborts it, so a finger stops a running
     * fling.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained lazily on the first handled touch and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * Set once a move passes touchSlop, in either onInterceptTouchEvent or onTouchEvent; moves
     * scroll the layout only while it is set.
     */
    private boolean dragging;
    /**
     * Last sticky state sent to the listener, so the callback fires only when the state changes.
     */
    private boolean sticky;
    // 顶部留出不滚走的高度（如盖在上面的状态栏 + 标题栏）
    private int donotToScrollDistance;
    /**
     * Blocks nested scrolling and direct drags, but does not stop a fling that is already running.
     */
    private boolean disableScroll;
    private boolean hasSpecifyNestedScrollingChildView;
    private View specifyNestedScrollingChildView;
    private OnStickyNavListener onStickyNavListener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnStickyNavLayoutListener(OnStickyNavListener listener) {
        this.onStickyNavListener = listener;
    }

    public void setDonotToScrollDistance(int distance) {
        this.donotToScrollDistance = distance;
        // Requests layout because both the content height in onMeasure and the scroll range depend
        // on this distance.
        requestLayout();
    }

    public void setDisableScoll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    /**
     * 为 true 且指定了 View 时，由指定的 View（而非发起嵌套滑动的 View）判断内容区是否已回到顶部
     */
    public void setHasSpecifyNestedScrollingChildView(boolean has) {
        this.hasSpecifyNestedScrollingChildView = has;
    }

    public void setSpecifyNestedScrollingChildView(View view) {
        this.specifyNestedScrollingChildView = view;
    }

    public boolean isNavSticky() {
        return sticky;
    }

    private int getMaxScrollY() {
        // Example: a 600px header with a 150px reserved distance gives 450; with fewer than three
        // children, or a header no taller than the distance, the layout cannot scroll.
        return getChildCount() < 3 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - donotToScrollDistance);
    }

    private View scrollingChild(View target) {
        // Used only for the can-scroll-up test when pulling down, so a list other than the
        // scrolling target can decide when the header may come back.
        return hasSpecifyNestedScrollingChildView && specifyNestedScrollingChildView != null
                ? specifyNestedScrollingChildView : target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3) {
            return;
        }
        // 内容区占满导航栏吸顶后剩下的高度
        View content = getChildAt(2);
        // Example: 1920px tall, no padding, a 120px nav bar and 150px reserved give a 1650px
        // content area, exactly the space left once the nav bar is stuck; the width from the first
        // pass is kept.
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                - getChildAt(1).getMeasuredHeight() - donotToScrollDistance;
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-clamps the current offset, since a new header height or reserved distance can shrink
        // the range below the old scrollY.
        scrollTo(0, getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, including scrollBy and fling frames: with a max of 450, y 500
        // becomes 450 and y -20 becomes 0; x is always forced to 0.
        super.scrollTo(0, Math.max(0, Math.min(y, getMaxScrollY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onStickyNavListener != null) {
            onStickyNavListener.onScrollChanged(t);
        }
        // Sticky means scrolled fully to the maximum; a zero range is never sticky.
        boolean nowSticky = getMaxScrollY() > 0 && t >= getMaxScrollY();
        if (nowSticky != sticky) {
            sticky = nowSticky;
            if (onStickyNavListener != null) {
                onStickyNavListener.onStickyStateChanged(sticky);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            // Keeps requesting frames until the scroller reports it has finished.
            postInvalidateOnAnimation();
        }
    }

    private void fling(float velocityY) {
        // Positive velocity raises scrollY and moves the header out; the bounds 0..max make the
        // fling stop exactly at the sticky point or at the fully shown header.
        scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, 0, getMaxScrollY());
        postInvalidateOnAnimation();
    }

    // ---- 内容区的嵌套滑动 ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and none while scrolling is disabled.
        return !disableScroll && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int scrollY = getScrollY();
        // Scrolling up hides the header first; scrolling down shows it only once the content list
        // is at its own top.
        boolean hideTop = dy > 0 && scrollY < getMaxScrollY();
        boolean showTop = dy < 0 && scrollY > 0 && !scrollingChild(target).canScrollVertically(-1);
        if (hideTop || showTop) {
            scrollBy(0, dy);
            // Reports only what the clamp allowed: at scrollY 440 with max 450 and dy 30 this
            // consumes 10, leaving 20 for the child list.
            consumed[1] = getScrollY() - scrollY;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        int scrollY = getScrollY();
        // Same rules as pre-scroll; returning true keeps the child from flinging, so one fling
        // moves the header or the list, not both.
        if ((velocityY > 0 && scrollY < getMaxScrollY())
                || (velocityY < 0 && scrollY > 0 && !scrollingChild(target).canScrollVertically(-1))) {
            fling(velocityY);
            return true;
        }
        return false;
    }

    // ---- 在顶部 View 和导航栏上直接拖动 ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Converts the down point to content coordinates: with a 600px header and a 120px
                // nav bar the content starts at 720, so downY 200 at scrollY 450 gives 650, still
                // over the nav bar.
                boolean inHeader = getChildCount() >= 3 && downY + getScrollY() < getChildAt(2).getTop();
                // dy is finger movement: negative (finger moving up) can hide the header only
                // below max, and positive can show it only above 0.
                boolean canMove = (dy < 0 && getScrollY() < getMaxScrollY()) || (dy > 0 && getScrollY() > 0);
                // Intercepts only a clearly vertical drag past touch slop, leaving taps and
                // horizontal swipes to the children.
                if (!disableScroll && inHeader && canMove && Math.abs(dy) > touchSlop
                        && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    dragging = true;
                    // The delta starts from here, so the slop distance already travelled does not
                    // make the layout jump.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disableScroll) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Integer step from the last consumed point; subtracting only the applied
                    // amount carries fractions forward: lastY 500 and y 479.6 give dy 20 and lastY
                    // 480.
                    int dy = (int) (lastY - ev.getY());
                    scrollBy(0, dy);
                    lastY -= dy;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Negated because VelocityTracker counts downward finger motion as positive,
                    // while scrollY must then decrease.
                    float velocityY = -velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        fling(velocityY);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Recycled on both up and cancel, so the tracker is not held between gestures.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }
}
