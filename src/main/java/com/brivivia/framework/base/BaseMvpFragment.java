/*
 * Fragment counterpart of the presenter-holding activity: the presenter is created in onCreate and
 * receives resume, pause and destroy, each after the fragment's own super call.
 */
package com.brivivia.framework.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mvp.BasePresenter;

/**
 * 带 Presenter 的 Fragment
 */
public class BaseMvpFragment<P> extends BaseLifeCycleFragment {

    public P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    public P createPresenter() {
        // The null default means no presenter and no forwarded calls; BaseListFragment reads
        // presenter in onViewCreated, which runs after onCreate has set it.
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onDestroy();
        }
    }
}
