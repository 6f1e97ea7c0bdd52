/*
 * Wraps an inflated main-screen view tree in one object whose final fields point straight at its
 * child views, so callers do not need repeated findViewById calls. Both inflate overloads end in
 * bind. bind looks up all 21 child ids below the root in a fixed order and only then calls the
 * constructor. The first id that is not found ends the lookup and is reported by resource name in
 * a NullPointerException, so no partly filled binding is ever returned. The fields never change
 * after construction, so a binding stays tied to the tree it was built from.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui2.home.widget.AppBottomBar;

/**
 * Typed references for R.layout.app_activity_main: tab pages, bottom bar, floating images, splash
 * ad and the mine-tab guide.
 */
public final class AppActivityMainBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot hands out. bind casts the view it is given to
   * RelativeLayout before storing it here, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBottomBar bottomBar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RelativeLayout layoutFloatContainer;

  @NonNull
  public final View viewFloatAnchor;

  @NonNull
  public final RelativeLayout layoutBannerFloat;

  @NonNull
  public final ImageView ivBannerFloat;

  @NonNull
  public final ImageView ivBannerFloatClose;

  @NonNull
  public final RelativeLayout layoutNewbieFloat;

  @NonNull
  public final ImageView ivNewbieFloat;

  @NonNull
  public final ImageView ivNewbieFloatClose;

  @NonNull
  public final TextView tvNewbieCountDown;

  @NonNull
  public final RelativeLayout layoutActivityFloat;

  @NonNull
  public final RelativeLayout layoutVideoFloat;

  @NonNull
  public final ImageView ivVideoFloat;

  @NonNull
  public final ImageView ivVideoFloatClose;

  @NonNull
  public final RelativeLayout layoutMineGuide;

  @NonNull
  public final TextView btnGuideClose;

  @NonNull
  public final RelativeLayout layoutSplash;

  @NonNull
  public final ImageView ivSplashBg;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final TextView tvCountDown;

  public AppActivityMainBinding(
      @NonNull RelativeLayout rootView, @NonNull AppBottomBar bottomBar, @NonNull ViewPager
      viewPager, @NonNull RelativeLayout layoutFloatContainer, @NonNull View viewFloatAnchor,
      @NonNull RelativeLayout layoutBannerFloat, @NonNull ImageView ivBannerFloat, @NonNull
      ImageView ivBannerFloatClose, @NonNull RelativeLayout layoutNewbieFloat, @NonNull
      ImageView ivNewbieFloat, @NonNull ImageView ivNewbieFloatClose, @NonNull TextView
      tvNewbieCountDown, @NonNull RelativeLayout layoutActivityFloat, @NonNull RelativeLayout
      layoutVideoFloat, @NonNull ImageView ivVideoFloat, @NonNull ImageView ivVideoFloatClose,
      @NonNull RelativeLayout layoutMineGuide, @NonNull TextView btnGuideClose, @NonNull
      RelativeLayout layoutSplash, @NonNull ImageView ivSplashBg, @NonNull ImageView ivSplash,
      @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.viewPager = viewPager;
    this.layoutFloatContainer = layoutFloatContainer;
    this.viewFloatAnchor = viewFloatAnchor;
    this.layoutBannerFloat = layoutBannerFloat;
    this.ivBannerFloat = ivBannerFloat;
    this.ivBannerFloatClose = ivBannerFloatClose;
    this.layoutNewbieFloat = layoutNewbieFloat;
    this.ivNewbieFloat = ivNewbieFloat;
    this.ivNewbieFloatClose = ivNewbieFloatClose;
    this.tvNewbieCountDown = tvNewbieCountDown;
    this.layoutActivityFloat = layoutActivityFloat;
    this.layoutVideoFloat = layoutVideoFloat;
    this.ivVideoFloat = ivVideoFloat;
    this.ivVideoFloatClose = ivVideoFloatClose;
    this.layoutMineGuide = layoutMineGuide;
    this.btnGuideClose = btnGuideClose;
    this.layoutSplash = layoutSplash;
    this.ivSplashBg = ivSplashBg;
    this.ivSplash = ivSplash;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no container to build layout params from, and the
    // root's own layout_ attributes take no effect until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container type.
    // Attaching is always false here and is done by hand below, because inflate with attaching
    // would return the parent rather than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.app_activity_main, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the exception leaves inflate after the view has already been added to parent
    // when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only on one made by inflate here. Each found
   * view is cast to its local's type through the generic return, so a view of another class under
   * the right id throws a ClassCastException at that assignment.
   */
  @NonNull
  public static AppActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // The order only decides which id the message names. If bottom_bar and tv_count_down were
      // both absent, bottom_bar is checked first, so the exception names bottom_bar and
      // tv_count_down is never looked up.
      id = R.id.bottom_bar;
      AppBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.layout_float_container;
      RelativeLayout layoutFloatContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloatContainer == null) {
        break missingId;
      }

      id = R.id.view_float_anchor;
      // Typed as a plain View, so any view class under view_float_anchor is accepted.
      View viewFloatAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewFloatAnchor == null) {
        break missingId;
      }

      id = R.id.layout_banner_float;
      RelativeLayout layoutBannerFloat = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerFloat == null) {
        break missingId;
      }

      id = R.id.iv_banner_float;
      ImageView ivBannerFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerFloat == null) {
        break missingId;
      }

      id = R.id.iv_banner_float_close;
      ImageView ivBannerFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerFloatClose == null) {
        break missingId;
      }

      id = R.id.layout_newbie_float;
      RelativeLayout layoutNewbieFloat = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewbieFloat == null) {
        break missingId;
      }

      id = R.id.iv_newbie_float;
      ImageView ivNewbieFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivNewbieFloat == null) {
        break missingId;
      }

      id = R.id.iv_newbie_float_close;
      ImageView ivNewbieFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNewbieFloatClose == null) {
        break missingId;
      }

      id = R.id.tv_newbie_count_down;
      TextView tvNewbieCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbieCountDown == null) {
        break missingId;
      }

      id = R.id.layout_activity_float;
      RelativeLayout layoutActivityFloat = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivityFloat == null) {
        break missingId;
      }

      id = R.id.layout_video_float;
      RelativeLayout layoutVideoFloat = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoFloat == null) {
        break missingId;
      }

      id = R.id.iv_video_float;
      ImageView ivVideoFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFloat == null) {
        break missingId;
      }

      id = R.id.iv_video_float_close;
      ImageView ivVideoFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFloatClose == null) {
        break missingId;
      }

      id = R.id.layout_mine_guide;
      RelativeLayout layoutMineGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutMineGuide == null) {
        break missingId;
      }

      id = R.id.btn_guide_close;
      // btn_guide_close is held as a TextView, so the view under that id must be a TextView or one
      // of its subclasses.
      TextView btnGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideClose == null) {
        break missingId;
      }

      id = R.id.layout_splash;
      RelativeLayout layoutSplash = ViewBindings.findChildViewById(rootView, id);
      if (layoutSplash == null) {
        break missingId;
      }

      id = R.id.iv_splash_bg;
      ImageView ivSplashBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashBg == null) {
        break missingId;
      }

      id = R.id.iv_splash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // Reached only after all 21 lookups returned non-null views, so every argument passed here
      // is a found child of rootView.
      return new AppActivityMainBinding((RelativeLayout) rootView, bottomBar, viewPager,
          layoutFloatContainer, viewFloatAnchor, layoutBannerFloat, ivBannerFloat, ivBannerFloatClose,
          layoutNewbieFloat, ivNewbieFloat, ivNewbieFloatClose, tvNewbieCountDown,
          layoutActivityFloat, layoutVideoFloat, ivVideoFloat, ivVideoFloatClose, layoutMineGuide,
          btnGuideClose, layoutSplash, ivSplashBg, ivSplash, tvCountDown);
    }
    // getResourceName turns the int id into its full "package:type/entry" name, so the message
    // shows which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
