/*
 * Gives typed access to the user title list item: a LinearLayout root with a use button, an icon
 * and a name. Callers inflate it, which always inflates detached and may then add it to parent, or
 * they bind an existing root. bind checks btn_use, iv_icon and tv_name in order and throws at the
 * first one it cannot find, so every field of a returned instance is non-null.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_item_syritia_user_title. It has the same shape and ids
 * as the head frame item, so edits to one layout may need matching edits to the other.
 */
public final class AppItemSyritiaUserTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnUse;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * The constructor only assigns its arguments and does no checks, so bind is the only path here
   * that proves the views belong to this layout.
   */
  public AppItemSyritiaUserTitleBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUse, @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnUse = btnUse;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemSyritiaUserTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the new root here. It is attached below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.app_item_syritia_user_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemSyritiaUserTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // id must be set before each lookup, so that a break leaves the failing id in place for the
      // error message.
      id = R.id.btn_use;
      Button btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      // ivIcon is assigned through a generic cast, so a view at iv_icon that is not an ImageView
      // throws ClassCastException here instead of reaching the null check.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout once all three views are found. A different root type
      // fails with ClassCastException.
      return new AppItemSyritiaUserTitleBinding((LinearLayout) rootView, btnUse, ivIcon,
          tvName);
    }
    // The NullPointerException names the resource of the first missing id, and lookups after it
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
