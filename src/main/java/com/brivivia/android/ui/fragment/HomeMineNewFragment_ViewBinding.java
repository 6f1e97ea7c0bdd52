/*
 * Connects the twelve ids listed in the fragment's @OnClick annotation. The constructor looks up
 * each required view in source, keeps it in a field, and installs a listener that forwards the tap
 * to target.onClick, which switches on the view id. unbind detaches all twelve listeners and drops
 * the references. Only one unbind is allowed; a second call finds target null and throws
 * IllegalStateException.
 */
package com.brivivia.android.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivivia.android.R;

import app.binder.ClickListenerAdapter;
import app.binder.ViewFinder;

public class HomeMineNewFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind, where its null value marks the bindings as
     * already released.
     */
    public HomeMineNewFragment target;

    /**
     * Each View field holds the view found by the lookup just before its assignment in the
     * constructor, so unbind can clear that view's listener.
     */
    public View loginButton;

    public View headImage;

    public View editText;

    public View fragment;

    public View ticketCountText;

    public View welfareCoinLayout;

    public View goCoinCountText;

    public View pointCountText;

    public View msgImage;

    public View settingImage;

    public View vipTipText;

    public View vipOperateText;

    /**
     * Sets listeners on views, so it must run on the main thread.
     */
    @UiThread
    public HomeMineNewFragment_ViewBinding(final HomeMineNewFragment target, View source) {
        this.target = target;

        View view;
        // ViewFinder resolves the id within source; the third argument describes what the view is
        // bound to.
        view = ViewFinder.findRequiredView(source, R.id.alpha_button_login, "method 'onClick'");
        loginButton = view;
        // Every listener forwards to the same onClick, so per-id behavior lives only in the
        // fragment.
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_head, "method 'onClick'");
        headImage = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
        editText = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_charge, "method 'onClick'");
        fragment = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_ticket, "method 'onClick'");
        ticketCountText = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_welfare_coin, "method 'onClick'");
        welfareCoinLayout = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_integral, "method 'onClick'");
        goCoinCountText = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_msg, "method 'onClick'");
        pointCountText = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
        msgImage = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_vip_tip, "method 'onClick'");
        settingImage = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.alpha_layout_vip_operate, "method 'onClick'");
        vipTipText = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_my_medal_wall, "method 'onClick'");
        vipOperateText = view;
        view.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The null check on target makes a repeated unbind fail loudly instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing each listener removes the view's reference back to the fragment before the
        // field itself is dropped.
        loginButton.setOnClickListener(null);
        loginButton = null;
        headImage.setOnClickListener(null);
        headImage = null;
        editText.setOnClickListener(null);
        editText = null;
        fragment.setOnClickListener(null);
        fragment = null;
        ticketCountText.setOnClickListener(null);
        ticketCountText = null;
        welfareCoinLayout.setOnClickListener(null);
        welfareCoinLayout = null;
        goCoinCountText.setOnClickListener(null);
        goCoinCountText = null;
        pointCountText.setOnClickListener(null);
        pointCountText = null;
        msgImage.setOnClickListener(null);
        msgImage = null;
        settingImage.setOnClickListener(null);
        settingImage = null;
        vipTipText.setOnClickListener(null);
        vipTipText = null;
        vipOperateText.setOnClickListener(null);
        vipOperateText = null;
    }
}
