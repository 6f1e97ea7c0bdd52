/*
 * Wraps the head frame list item, a LinearLayout holding a use button, an icon and a name, in
 * typed fields. inflate creates the item detached and adds it to parent only when asked, then
 * calls bind. bind finds btn_use, iv_icon and tv_name in that order and throws
 * NullPointerException naming the first id it cannot find.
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
 * Typed references for R.layout.app_item_syritia_head_frame. It uses the same ids btn_use,
 * iv_icon and tv_name as the user title item, but each binding searches only its own root, so the
 * ids do not collide.
 */
public final class AppItemSyritiaHeadFrameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnUse;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * The constructor only stores the views it receives, so an instance built this way skips bind's
   * presence and type checks.
   */
  public AppItemSyritiaHeadFrameBinding(@NonNull LinearLayout rootView, @NonNull Button btnUse,
      @NonNull ImageView ivIcon, @NonNull TextView tvName) {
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
  public static AppItemSyritiaHeadFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item's root. Adding it to parent is left
    // to the branch below, which throws if parent is null.
    View root = inflater.inflate(R.layout.app_item_syritia_head_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemSyritiaHeadFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // The lookup searches under rootView, so an id with the same name inside some other item's
      // tree cannot be picked up.
      id = R.id.btn_use;
      Button btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // tv_name is checked last, and a missing name view is reported only after the button and
      // icon were both found.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs after all lookups, so a root of another type fails here
      // with ClassCastException.
      return new AppItemSyritiaHeadFrameBinding((LinearLayout) rootView, btnUse, ivIcon,
          tvName);
    }
    // The thrown message names the resource of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
