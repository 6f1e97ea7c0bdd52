/*
 * Gives typed access to the 648 event list screen's header, scroll and entry views. inflate builds
 * R.layout.app_activity_gift648_all_list and passes the root to bind, which searches for nine
 * required ids in order. Only when all nine are found does bind build the binding; otherwise it
 * throws a NullPointerException naming the first one missing.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui2.welfare.widget.FloatingHeaderScrollView;

/**
 * Typed references for R.layout.app_activity_gift648_all_list: the 648 event list with its head image, banner and the pinned
 * service, coupon / rule entries; the list itself is R.id.recycler_view.
 */
public final class AppActivityGift648AllListBinding implements ViewBinding {
  /**
   * The top-level FrameLayout, returned by getRoot; the cast in bind needs the layout root to be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  /** pull-to-refresh; it has the id BaseListActivity looks up, so the pull reloads the list */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Typed as FloatingHeaderScrollView, so the view at R.id.scroll_view must be that class or a
   * subclass.
   */
  @NonNull
  public final FloatingHeaderScrollView scrollView;

  /**
   * Plain View references like this one, and the three entries below, accept any view class in the
   * layout.
   */
  @NonNull
  public final View viewHeaderBg;

  @NonNull
  public final ImageView ivHeadImage;

  @NonNull
  public final ImageView ivBanner;

  /** entries pinned at the top while scrolling */
  @NonNull
  public final View layoutFloatingHeader;

  @NonNull
  public final View serviceEntry;

  @NonNull
  public final View couponEntry;

  @NonNull
  public final View ruleEntry;

  /**
   * Five parameters are plain View, so passing them in the wrong order compiles but binds the
   * wrong views; the argument order matches the field order.
   */
  public AppActivityGift648AllListBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull FloatingHeaderScrollView scrollView, @NonNull View viewHeaderBg, @NonNull ImageView ivHeadImage, @NonNull ImageView ivBanner, @NonNull View layoutFloatingHeader, @NonNull View serviceEntry, @NonNull View couponEntry, @NonNull View ruleEntry) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.viewHeaderBg = viewHeaderBg;
    this.ivHeadImage = ivHeadImage;
    this.ivBanner = ivBanner;
    this.layoutFloatingHeader = layoutFloatingHeader;
    this.serviceEntry = serviceEntry;
    this.couponEntry = couponEntry;
    this.ruleEntry = ruleEntry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityGift648AllListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityGift648AllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps the return value as the layout root that bind needs. The
    // parent only supplies layout params, and the addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.app_activity_gift648_all_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityGift648AllListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // Found under swipe_refresh_layout even though the field is named refreshLayout; keep that
      // id in the layout, since the lookup depends on it.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      FloatingHeaderScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_header_bg;
      View viewHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBg == null) {
        break missingId;
      }

      id = R.id.iv_head_image;
      ImageView ivHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImage == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.layout_floating_header;
      View layoutFloatingHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloatingHeader == null) {
        break missingId;
      }

      // The three entries are looked up last, so a missing coupon_entry is reported only after all
      // the header views above were found. A missing iv_banner would be reported first.
      id = R.id.service_entry;
      View serviceEntry = ViewBindings.findChildViewById(rootView, id);
      if (serviceEntry == null) {
        break missingId;
      }

      id = R.id.coupon_entry;
      View couponEntry = ViewBindings.findChildViewById(rootView, id);
      if (couponEntry == null) {
        break missingId;
      }

      id = R.id.rule_entry;
      View ruleEntry = ViewBindings.findChildViewById(rootView, id);
      if (ruleEntry == null) {
        break missingId;
      }

      // All nine lookups have succeeded here; only the root cast can still fail.
      return new AppActivityGift648AllListBinding((FrameLayout) rootView, refreshLayout, scrollView, viewHeaderBg, ivHeadImage, ivBanner, layoutFloatingHeader, serviceEntry, couponEntry, ruleEntry);
    }
    // getResourceName maps the saved id to its full name, so the message shows which layout view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
