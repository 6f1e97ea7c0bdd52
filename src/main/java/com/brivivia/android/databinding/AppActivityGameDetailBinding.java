/*
 * Gives typed access to the game detail screen's 23 child views plus its FrameLayout root. inflate
 * builds R.layout.app_activity_game_detail and passes the root to bind. bind searches that tree
 * for each required id in alphabetical order of id name and stops at the first one it cannot find,
 * throwing a NullPointerException that names it. Only when every lookup succeeds does bind build
 * the binding, so an instance from bind never holds a null field.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.NoScrollViewPager;
import com.brivivia.android.ui.widget.ViewPagerIndicator;
import com.brivivia.android.ui.widget.button.BigMagicButton;

/**
 * Typed references for R.layout.app_activity_game_detail: the tab pager, the title bar over it,
 * the bottom bar with the download button, the floats and the danmaku input bar.
 */
public final class AppActivityGameDetailBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout and the value getRoot returns; bind casts the root to
   * FrameLayout only after all 23 lookups succeed.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as BigMagicButton, so its own methods can be called directly; the view at
   * R.id.btn_download must be that class or a subclass.
   */
  @NonNull
  public final BigMagicButton btnDownload;

  @NonNull
  public final Button btnStartToPlay;

  @NonNull
  public final EditText etBottomInput;

  /**
   * Typed as ViewPagerIndicator; the view at R.id.indicator must be that class or a subclass, or
   * bind fails at the assignment.
   */
  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final ImageView ivActivityFloat;

  @NonNull
  public final ImageView ivActivityFloatClose;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNewbieWelfare;

  @NonNull
  public final ImageView ivNewbieWelfareClose;

  @NonNull
  public final RelativeLayout layoutActivityFloat;

  /**
   * This is a TextView despite the layout prefix in its name. The field type, not the name, is
   * what the view at R.id.layout_app_type_tag has to match.
   */
  @NonNull
  public final TextView layoutAppTypeTag;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final LinearLayout layoutBottomInput;

  /**
   * A FrameLayout container; bind only requires that it exists, not that it has children.
   */
  @NonNull
  public final FrameLayout layoutLoadingContainer;

  @NonNull
  public final RelativeLayout layoutNewbieWelfare;

  @NonNull
  public final LinearLayout layoutPublic;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutTitleActions;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  @NonNull
  public final TextView tvBottomSend;

  @NonNull
  public final TextView tvNewbieWelfareCountdown;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Arguments are positional and several share a type, including six LinearLayout and five
   * ImageView parameters. Swapping two of the same type still compiles but binds the wrong views,
   * so the argument order must follow the field order.
   */
  public AppActivityGameDetailBinding(@NonNull FrameLayout rootView, @NonNull BigMagicButton btnDownload, @NonNull Button btnStartToPlay, @NonNull EditText etBottomInput, @NonNull ViewPagerIndicator indicator, @NonNull ImageView ivActivityFloat, @NonNull ImageView ivActivityFloatClose, @NonNull ImageView ivBack, @NonNull ImageView ivNewbieWelfare, @NonNull ImageView ivNewbieWelfareClose, @NonNull RelativeLayout layoutActivityFloat, @NonNull TextView layoutAppTypeTag, @NonNull LinearLayout layoutBack, @NonNull LinearLayout layoutBottomBar, @NonNull LinearLayout layoutBottomInput, @NonNull FrameLayout layoutLoadingContainer, @NonNull RelativeLayout layoutNewbieWelfare, @NonNull LinearLayout layoutPublic, @NonNull LinearLayout layoutShare, @NonNull LinearLayout layoutTitleActions, @NonNull RelativeLayout layoutTitleBar, @NonNull TextView tvBottomSend, @NonNull TextView tvNewbieWelfareCountdown, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnStartToPlay = btnStartToPlay;
    this.etBottomInput = etBottomInput;
    this.indicator = indicator;
    this.ivActivityFloat = ivActivityFloat;
    this.ivActivityFloatClose = ivActivityFloatClose;
    this.ivBack = ivBack;
    this.ivNewbieWelfare = ivNewbieWelfare;
    this.ivNewbieWelfareClose = ivNewbieWelfareClose;
    this.layoutActivityFloat = layoutActivityFloat;
    this.layoutAppTypeTag = layoutAppTypeTag;
    this.layoutBack = layoutBack;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutBottomInput = layoutBottomInput;
    this.layoutLoadingContainer = layoutLoadingContainer;
    this.layoutNewbieWelfare = layoutNewbieWelfare;
    this.layoutPublic = layoutPublic;
    this.layoutShare = layoutShare;
    this.layoutTitleActions = layoutTitleActions;
    this.layoutTitleBar = layoutTitleBar;
    this.tvBottomSend = tvBottomSend;
    this.tvNewbieWelfareCountdown = tvNewbieWelfareCountdown;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout the constructor stored; the return type is narrowed from View,
    // so callers need no cast.
    return rootView;
  }

  @NonNull
  public static AppActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the inflated root rather than the parent,
    // which is what bind needs, and still applies the parent's layout params. The attach then
    // happens by hand and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.app_activity_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityGameDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // Because ids are checked in alphabetical order, the reported id is the alphabetically first
      // missing one. For example, with iv_back and tv_bottom_send both absent, the exception names
      // iv_back and tv_bottom_send is never searched for.
      id = R.id.btn_download;
      // findChildViewById is generic, so its result is cast to the local's type on assignment. A
      // view of the wrong class under this id throws ClassCastException here instead of returning
      // null.
      BigMagicButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_start_to_play;
      Button btnStartToPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnStartToPlay == null) {
        break missingId;
      }

      id = R.id.et_bottom_input;
      EditText etBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (etBottomInput == null) {
        break missingId;
      }

      id = R.id.indicator;
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_activity_float;
      ImageView ivActivityFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityFloat == null) {
        break missingId;
      }

      id = R.id.iv_activity_float_close;
      ImageView ivActivityFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityFloatClose == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_newbie_welfare;
      ImageView ivNewbieWelfare = ViewBindings.findChildViewById(rootView, id);
      if (ivNewbieWelfare == null) {
        break missingId;
      }

      id = R.id.iv_newbie_welfare_close;
      ImageView ivNewbieWelfareClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNewbieWelfareClose == null) {
        break missingId;
      }

      id = R.id.layout_activity_float;
      RelativeLayout layoutActivityFloat = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivityFloat == null) {
        break missingId;
      }

      id = R.id.layout_app_type_tag;
      // Found and cast as a TextView; a layout that replaces this view with a container type fails
      // at this assignment.
      TextView layoutAppTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppTypeTag == null) {
        break missingId;
      }

      id = R.id.layout_back;
      LinearLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_bottom_bar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layout_bottom_input;
      LinearLayout layoutBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomInput == null) {
        break missingId;
      }

      id = R.id.layout_loading_container;
      FrameLayout layoutLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingContainer == null) {
        break missingId;
      }

      id = R.id.layout_newbie_welfare;
      RelativeLayout layoutNewbieWelfare = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewbieWelfare == null) {
        break missingId;
      }

      id = R.id.layout_public;
      LinearLayout layoutPublic = ViewBindings.findChildViewById(rootView, id);
      if (layoutPublic == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_title_actions;
      LinearLayout layoutTitleActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleActions == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      RelativeLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_send;
      TextView tvBottomSend = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSend == null) {
        break missingId;
      }

      id = R.id.tv_newbie_welfare_countdown;
      TextView tvNewbieWelfareCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbieWelfareCountdown == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every local is non-null here, since each lookup above breaks out on null.
      return new AppActivityGameDetailBinding((FrameLayout) rootView, btnDownload, btnStartToPlay, etBottomInput, indicator, ivActivityFloat, ivActivityFloatClose, ivBack, ivNewbieWelfare, ivNewbieWelfareClose, layoutActivityFloat, layoutAppTypeTag, layoutBack, layoutBottomBar, layoutBottomInput, layoutLoadingContainer, layoutNewbieWelfare, layoutPublic, layoutShare, layoutTitleActions, layoutTitleBar, tvBottomSend, tvNewbieWelfareCountdown, viewPager);
    }
    // Runs only after a break. getResourceName converts the saved id to its full resource name for
    // the message, and the NullPointerException propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
