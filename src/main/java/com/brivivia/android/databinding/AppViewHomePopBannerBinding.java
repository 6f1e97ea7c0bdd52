/*
 * Binds a FrameLayout root that holds two ImageViews, floatViewBanner and floatViewBannerClose,
 * plus an AutoFitLayout. bind finds the three by id in that order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.brivivia.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.sdk.ui.widget.AutoFitLayout;

public final class AppViewHomePopBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AutoFitLayout autofitLayout;

  @NonNull
  public final ImageView floatViewBanner;

  @NonNull
  public final ImageView floatViewBannerClose;

  /**
   * The two ImageViews come before the AutoFitLayout. Since both ImageViews share a type, passing
   * them in swapped order compiles but binds each field to the other view.
   */
  public AppViewHomePopBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView floatViewBanner, @NonNull ImageView floatViewBannerClose,
      @NonNull AutoFitLayout autofitLayout) {
    this.rootView = rootView;
    this.autofitLayout = autofitLayout;
    this.floatViewBanner = floatViewBanner;
    this.floatViewBannerClose = floatViewBannerClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppViewHomePopBannerBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks here with id still set to the view that was missing, skipping
    // the remaining lookups.
    missingId: {
      id = R.id.iv_float_view_banner;
      ImageView floatViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (floatViewBanner == null) {
        break missingId;
      }

      id = R.id.iv_float_view_banner_close;
      ImageView floatViewBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (floatViewBannerClose == null) {
        break missingId;
      }

      id = R.id.layout_autofit;
      AutoFitLayout autofitLayout = ViewBindings.findChildViewById(rootView, id);
      if (autofitLayout == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a FrameLayout.
      return new AppViewHomePopBannerBinding((FrameLayout) rootView, floatViewBanner,
          floatViewBannerClose, autofitLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
