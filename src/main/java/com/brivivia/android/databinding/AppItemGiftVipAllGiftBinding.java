/*
 * Gives typed access to the four text views of the gift list item layout, whose root is a
 * ConstraintLayout. inflate always creates the view detached and then calls bind. bind looks up
 * btn_get, tv_desc, tv_gift_get_progress and tv_name in that order and throws naming the first one
 * it cannot find, so a returned instance always holds all four.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

public final class AppItemGiftVipAllGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btnGet is declared as a TextView, so the view with id btn_get must be a TextView or a
   * subclass, or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final TextView btnGet;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGiftGetProgress;

  @NonNull
  public final TextView tvName;

  public AppItemGiftVipAllGiftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGet,
      @NonNull TextView tvDesc, @NonNull TextView tvGiftGetProgress, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.tvDesc = tvDesc;
    this.tvGiftGetProgress = tvGiftGetProgress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument inflate, so callers always pass a parent or null explicitly.
   */
  @NonNull
  public static AppItemGiftVipAllGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item's own root. parent, when given, supplies
    // only layout params until the addView below.
    View root = inflater.inflate(R.layout.app_item_gift_vip_all_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemGiftVipAllGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // id is set before each lookup, so a break carries the id of the view that was just missed.
      id = R.id.btn_get;
      TextView btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_gift_get_progress;
      TextView tvGiftGetProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftGetProgress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new AppItemGiftVipAllGiftBinding((ConstraintLayout) rootView, btnGet, tvDesc,
          tvGiftGetProgress, tvName);
    }
    // Builds the message from the resource name of the first missing id, and the lookups after it
    // are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
