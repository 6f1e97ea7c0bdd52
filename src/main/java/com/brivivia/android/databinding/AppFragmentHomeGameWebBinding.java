/*
 * Wraps the inflated home web-tab layout in one object that holds its root FrameLayout and four
 * required children, so callers reach those views through typed final fields instead of repeated
 * id lookups. Both inflate overloads end in bind, which looks up each child by id below the root
 * in a fixed order. bind then either builds the binding or throws, naming the first id it did not
 * find.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui2.home.widget.ObservableWebView;

/**
 * Typed references for R.layout.app_fragment_home_game_web: the home H5 tab, a pull-to-refresh
 * WebView under a fading title bar with a load progress bar.
 */
public final class AppFragmentHomeGameWebBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ObservableWebView webView;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final ProgressBar progressBar;

  public AppFragmentHomeGameWebBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull ObservableWebView webView, @NonNull FrameLayout titleBar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
    this.titleBar = titleBar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentHomeGameWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentHomeGameWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout params and
    // attaching happens below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.app_fragment_home_game_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentHomeGameWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // The lookup order decides which id is reported when several are missing: if both web_view and
    // progress_bar are absent, the message names web_view.
    missingId: {
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      ObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // If the layout root is not a FrameLayout, the cast throws ClassCastException here.
      return new AppFragmentHomeGameWebBinding((FrameLayout) rootView, refreshLayout, webView, titleBar, progressBar);
    }
    // getResourceName returns the full name, such as com.brivivia.android:id/web_view, which
    // becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
