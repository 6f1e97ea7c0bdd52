/*
 * Reports view exposures to EventTracker as views scroll or lay out. trackView hooks layout and
 * scroll listeners on the view's tree observer and re-hooks them when the view is attached again.
 * Each callback runs check, which tests the view or each direct child and fires an event only on a
 * change from not exposed to exposed. The exposed map remembers the last state per view and, being
 * weak-keyed, drops entries for views that are garbage collected.
 */
package app.autodownload;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

import stats.EventTracker;

/**
 * 曝光统计：被跟踪的视图（或它的各个子视图）在屏幕上露出一半以上时上报一次曝光，
 * 离开屏幕后再露出时再报。名称取 contentDescription，没有时取 id 名。
 */
public class ExposureTracker {

    /**
     * Lazily created singleton; all tracked views share its one exposed map.
     */
    private static ExposureTracker instance;

    // 视图 -> 当前是否已曝光
    private final Map<View, Boolean> exposed = new WeakHashMap<>();

    /**
     * Synchronized so two threads racing on first use cannot create two instances with separate
     * maps.
     */
    public static synchronized ExposureTracker getInstance() {
        if (instance == null) {
            instance = new ExposureTracker();
        }
        return instance;
    }

    /**
     * @param includeChildren 为 true 时分别统计 view 的各个直接子视图
     */
    public void trackView(final View view, final boolean includeChildren) {
        if (view == null) {
            return;
        }
        // The listeners are kept in final locals so the attach listener can later remove exactly
        // these instances.
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check(view, includeChildren);
            }
        };
        final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                check(view, includeChildren);
            }
        };
        // Registered at once so a view that is already attached starts being checked without
        // waiting for an attach event.
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The observer may differ after attaching to a window, so both listeners are moved
                // onto it. Removing them first keeps a reattach from registering the same listener
                // twice on one observer.
                ViewTreeObserver observer = v.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(layoutListener);
                observer.removeOnScrollChangedListener(scrollListener);
                observer.addOnGlobalLayoutListener(layoutListener);
                observer.addOnScrollChangedListener(scrollListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // After detaching, the view is no longer checked, but its exposed entry stays. If
                // it was exposed before detaching, it fires again only after a later check sees it
                // hidden.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                v.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
        });
    }

    private void check(View view, boolean includeChildren) {
        // With includeChildren, only the direct children are checked: the group itself is skipped
        // and grandchildren are not walked. A view that is not a ViewGroup is checked as itself
        // even when includeChildren is true.
        if (includeChildren && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                checkOne(group.getChildAt(i));
            }
        } else {
            checkOne(view);
        }
    }

    private void checkOne(View view) {
        boolean visible = isMostlyVisible(view);
        // A null entry means the view was never checked; it is treated like not exposed, so the
        // first check that finds it visible fires.
        Boolean before = exposed.get(view);
        if (visible && (before == null || !before)) {
            EventTracker.track("VIEW_EXPOSURE", nameOf(view));
        }
        // The state is stored after every check, visible or not, and storing false is what lets
        // the view fire again after it leaves the screen. For example, checks that find it
        // visible, visible, hidden, visible fire twice.
        exposed.put(view, visible);
    }

    private static boolean isMostlyVisible(View view) {
        // isShown also requires every ancestor to be visible, and the zero-size guard keeps the
        // area comparison below meaningful.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Visible area times 2 is compared with the full area, which avoids division, and long
        // math avoids int overflow on large sizes. For example, a 100x200 view showing 100x100
        // gives 20000 >= 20000, so exactly half counts as exposed.
        return (long) rect.width() * rect.height() * 2 >= (long) view.getWidth() * view.getHeight();
    }

    private static String nameOf(View view) {
        if (!TextUtils.isEmpty(view.getContentDescription())) {
            return view.getContentDescription().toString();
        }
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // 动态生成的 id 没有名称
            }
        }
        // This fallback applies when there is neither a description nor a named id, so distinct
        // views of one class report the same name.
        return view.getClass().getSimpleName();
    }
}
