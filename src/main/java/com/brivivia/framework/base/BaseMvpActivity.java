/*
 * Activity base that builds a presenter once in onCreate and passes each lifecycle step from start
 * to destroy on to it. createPresenter returns null here, so subclasses override it; a presenter
 * that is not a BasePresenter is kept but receives no lifecycle calls.
 */
package com.brivivia.framework.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mvp.BasePresenter;

/**
 * 带 Presenter 的 Activity，页面生命周期转给 Presenter
 */
public class BaseMvpActivity<P> extends BaseActivity {

    public P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so anything the base activity sets up in its own onCreate
        // already exists when createPresenter is called.
        presenter = createPresenter();
    }

    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each forwarding method calls super first, then the presenter; a null presenter fails the
        // instanceof test and is skipped.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onStart();
        }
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
    public void onStop() {
        super.onStop();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onStop();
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
