package com.brivivia.framework.base;

/**
 * 可见性生命周期：在 ViewPager 中切换或页面前后台时回调 onFragmentResume / onFragmentPause
 */
public class BaseLifeCycleFragment extends BaseFragment {

    public boolean visible;
    public boolean firstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden, false);
        }
    }

    private void dispatchVisible(boolean show, boolean fromResume) {
        if (show == visible) {
            return;
        }
        visible = show;
        if (show) {
            onFragmentResume(firstVisible, fromResume);
            firstVisible = false;
        } else {
            onFragmentPause();
        }
    }

    /**
     * 对用户可见：isFirstVisible 为第一次可见，isFromResume 为随页面 onResume 可见
     */
    public void onFragmentResume(boolean isFirstVisible, boolean isFromResume) {
    }

    public void onFragmentPause() {
    }
}
