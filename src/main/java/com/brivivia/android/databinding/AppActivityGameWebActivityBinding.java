/*
 * Gives typed access to the game web activity screen's four child views: inflate builds
 * R.layout.app_activity_game_web_activity and passes the root to bind, which returns a filled
 * binding or throws naming the first id it cannot find.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_activity_game_web_activity: the game web page (same ids as
 * app_activity_game_web, which the parent binds) with the activity action button below it.
 */
public final class AppActivityGameWebActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View viewLine;

  /**
   * Typed as the platform WebView, so a layout that uses a WebView subclass still binds here.
   */
  @NonNull
  public final WebView webView;

  public AppActivityGameWebActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction, @NonNull ProgressBar progressBar, @NonNull View viewLine, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.progressBar = progressBar;
    this.viewLine = viewLine;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityGameWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityGameWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false makes the inflater return the layout root, which bind searches. When
    // a parent is given, its layout params still apply, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.app_activity_game_web_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityGameWebActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // Lookups run in the order btn_action, progress_bar, view_line, web_view, so a missing
      // btn_action is reported even if web_view is also missing.
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new AppActivityGameWebActivityBinding((LinearLayout) rootView, btnAction, progressBar, viewLine, webView);
    }
    // Reached only through a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
