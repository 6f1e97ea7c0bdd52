/*
 * Gives typed access to the video options group of the settings screen: three option rows, each
 * paired with its selection image. inflate builds the tree and passes the root to bind. bind
 * checks the container, then each row followed by its image, in order 1 to 3. The first absent
 * view ends the search and is named in the thrown exception.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_include_video_setting, the video autoplay options inside the settings screen.
 */
public final class AppIncludeVideoSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llVideoOptions;

  /**
   * Each llItemN and ivSelectedN pair shares its number, and the constructor keeps that pairing
   * purely by argument position, so swapping two arguments would silently cross them.
   */
  @NonNull
  public final RelativeLayout llItem1;

  @NonNull
  public final ImageView ivSelected1;

  @NonNull
  public final RelativeLayout llItem2;

  @NonNull
  public final ImageView ivSelected2;

  @NonNull
  public final RelativeLayout llItem3;

  @NonNull
  public final ImageView ivSelected3;

  public AppIncludeVideoSettingBinding(
      @NonNull FrameLayout rootView, @NonNull LinearLayout llVideoOptions, @NonNull
      RelativeLayout llItem1, @NonNull ImageView ivSelected1, @NonNull RelativeLayout llItem2,
      @NonNull ImageView ivSelected2, @NonNull RelativeLayout llItem3, @NonNull ImageView
      ivSelected3) {
    this.rootView = rootView;
    this.llVideoOptions = llVideoOptions;
    this.llItem1 = llItem1;
    this.ivSelected1 = ivSelected1;
    this.llItem2 = llItem2;
    this.ivSelected2 = ivSelected2;
    this.llItem3 = llItem3;
    this.ivSelected3 = ivSelected3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIncludeVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it without a check.
   */
  @NonNull
  public static AppIncludeVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind casts to
    // FrameLayout; the parent, if any, still provides layout params.
    View root = inflater.inflate(R.layout.app_include_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIncludeVideoSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // The lookup order decides which id is reported when several are missing: with both ll_item_2
    // and iv_selected_3 absent, only ll_item_2 is named.
    missingId: {
      id = R.id.ll_video_options;
      LinearLayout llVideoOptions = ViewBindings.findChildViewById(rootView, id);
      if (llVideoOptions == null) {
        break missingId;
      }

      id = R.id.ll_item_1;
      RelativeLayout llItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llItem1 == null) {
        break missingId;
      }

      id = R.id.iv_selected_1;
      ImageView ivSelected1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected1 == null) {
        break missingId;
      }

      id = R.id.ll_item_2;
      RelativeLayout llItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llItem2 == null) {
        break missingId;
      }

      id = R.id.iv_selected_2;
      ImageView ivSelected2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected2 == null) {
        break missingId;
      }

      id = R.id.ll_item_3;
      RelativeLayout llItem3 = ViewBindings.findChildViewById(rootView, id);
      if (llItem3 == null) {
        break missingId;
      }

      id = R.id.iv_selected_3;
      ImageView ivSelected3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected3 == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new AppIncludeVideoSettingBinding((FrameLayout) rootView, llVideoOptions, llItem1,
          ivSelected1, llItem2, ivSelected2, llItem3, ivSelected3);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
