package app.binder;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 手写的视图绑定类所用的点击监听，同 ButterKnife 的 DebouncingOnClickListener（忽略连续点击）
 */
public abstract class ClickListenerAdapter extends DebouncingOnClickListener {
}
