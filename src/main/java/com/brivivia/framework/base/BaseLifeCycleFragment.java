/*
 * Works out when the fragment becomes visible or hidden to the user, from four signals: resume,
 * pause, setUserVisibleHint and onHiddenChanged. All four go through dispatchVisible, which acts
 * only when the state changes. It calls onFragmentResume, or else onFragmentPause, onPageInvisible
 * and the stat report; then onVisibilityChanged; then each LifeCycleListener. firstVisible is true
 * only until the first show.
 */
package com.brivivia.framework.base;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import listener.StatListeners;

/**
 * 可见性生命周期：在 ViewPager 中切换或页面前后台时回调 onFragmentResume / onFragmentPause
 */
public class BaseLifeCycleFragment extends BaseFragment {

    /**
     * The last dispatched visibility. A repeat of the same value is ignored.
     */
    public boolean visible;
    public boolean firstVisible = true;
    /**
     * Listeners in the order added, without duplicates. The list is cleared when the view is
     * destroyed.
     */
    public final List<LifeCycleListener> lifeCycleListeners = new ArrayList<>();
    // 本次可见的开始时间
    public long visibleTime;

    /**
     * 页面可见时长统计的监听，由 Application 设置
     */
    public static StatListeners.Listener statListener;

    /**
     * Static, so one listener serves every fragment of this kind.
     */
    public static void setStatListener(StatListeners.Listener listener) {
        statListener = listener;
    }

    /**
     * 可见性变化的监听：onStateChanged 在页面变为可见（isRunningForeground 为 true）或不可见时回调，
     * onStateReset 在页面视图销毁时回调
     */
    public interface LifeCycleListener {
        void onStateReset();

        void onStateChanged(boolean isRunningForeground, boolean isFirstCreate);
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        if (listener != null && !lifeCycleListeners.contains(listener)) {
            lifeCycleListeners.add(listener);
        }
    }

    @Override
    public void onDestroyView() {
        // Iterates over a copy, so a listener may add or remove listeners during onStateReset.
        for (LifeCycleListener listener : new ArrayList<>(lifeCycleListeners)) {
            listener.onStateReset();
        }
        // Cleared before super, so listeners from the old view are not called for a later view.
        lifeCycleListeners.clear();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment resumes, onResume checks the hint itself, so only a resumed fragment
        // dispatches from here.
        if (isResumed()) {
            dispatchVisible(isVisibleToUser, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts as visible only when the user-visible hint is set and the fragment is not hidden.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No check is needed here, since dispatchVisible ignores the call if the fragment is
        // already invisible.
        dispatchVisible(false, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before the fragment resumes, onResume checks isHidden itself, so only a resumed fragment
        // dispatches from here.
        if (isResumed()) {
            dispatchVisible(!hidden, false);
        }
    }

    private void dispatchVisible(boolean show, boolean fromResume) {
        if (show == visible) {
            return;
        }
        visible = show;
        // Captured before the show branch clears firstVisible. The first show passes (true, true)
        // below, a later hide passes (false, false), and a later show passes (true, false).
        boolean first = firstVisible;
        if (show) {
            visibleTime = SystemClock.elapsedRealtime();
            onFragmentResume(firstVisible, fromResume);
            firstVisible = false;
        } else {
            onFragmentPause();
            onPageInvisible();
            if (statListener != null && !TextUtils.isEmpty(getPageName())) {
                // Reports whole seconds since the last show (2500 ms gives 2). Unnamed pages are
                // skipped.
                statListener.onEvent(getPageName(), String.valueOf((SystemClock.elapsedRealtime() - visibleTime) / 1000));
            }
        }
        onVisibilityChanged(show, show && first);
        // Iterates over a copy, so a listener may add or remove listeners during the callback.
        for (LifeCycleListener listener : new ArrayList<>(lifeCycleListeners)) {
            listener.onStateChanged(show, show && first);
        }
    }

    /**
     * 对用户可见：isFirstVisible 为第一次可见，isFromResume 为随页面 onResume 可见
     */
    public void onFragmentResume(boolean isFirstVisible, boolean isFromResume) {
    }

    public void onFragmentPause() {
    }

    /**
     * 可见性变化：visible 为变为可见，firstVisible 为第一次可见
     */
    public void onVisibilityChanged(boolean visible, boolean firstVisible) {
    }

    /**
     * 页面变为不可见（onFragmentPause 之后）
     */
    public void onPageInvisible() {
    }
}
