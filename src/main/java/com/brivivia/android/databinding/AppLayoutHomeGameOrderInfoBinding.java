/*
 * Gives typed access to the info part of a new-game card: the icon, a MarqueeTextView name, a
 * suffix label, time and discount texts, a TagsLayout, and a HomeSingleMagicButton. Views come
 * from inflating R.layout.app_layout_home_game_order_info or from an existing view. Both inflate
 * overloads hand the root to bind. bind resolves the seven ids in a fixed order and throws on the
 * first one that is missing, so a binding exists only when every child was found.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.android.ui.widget.TagsLayout;
import com.brivivia.android.ui.widget.button.HomeSingleMagicButton;

/**
 * Typed references for R.layout.app_layout_home_game_order_info: the game info part of a card in
 * the new-game stack, with its action button.
 */
public final class AppLayoutHomeGameOrderInfoBinding implements ViewBinding {
  /**
   * The LinearLayout root, which getRoot returns without any lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final MarqueeTextView tvGameName;

  @NonNull
  public final TextView tvSuffixLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TagsLayout layoutTags;

  @NonNull
  public final HomeSingleMagicButton btnAction;

  public AppLayoutHomeGameOrderInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull MarqueeTextView tvGameName, @NonNull TextView tvSuffixLabel, @NonNull TextView tvTime, @NonNull TextView tvDiscount, @NonNull TagsLayout layoutTags, @NonNull HomeSingleMagicButton btnAction) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvGameName = tvGameName;
    this.tvSuffixLabel = tvSuffixLabel;
    this.tvTime = tvTime;
    this.tvDiscount = tvDiscount;
    this.layoutTags = layoutTags;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutHomeGameOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root keeps only the params written in its own
    // layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLayoutHomeGameOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card root itself rather than parent, which is
    // what bind needs; the add to parent follows separately.
    View root = inflater.inflate(R.layout.app_layout_home_game_order_info, parent, false);
    if (attachToParent) {
      // parent has to be non-null on this path, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLayoutHomeGameOrderInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      // The result is cast to MarqueeTextView on assignment; a plain view under tv_game_name would
      // throw ClassCastException rather than reach the missing-view message.
      MarqueeTextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_suffix_label;
      TextView tvSuffixLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSuffixLabel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.layout_tags;
      TagsLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.btn_action;
      // The same cast rule holds for btn_action: only a HomeSingleMagicButton, or a subclass of
      // it, gets past this line.
      HomeSingleMagicButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other type throws ClassCastException.
      return new AppLayoutHomeGameOrderInfoBinding((LinearLayout) rootView, ivIcon, tvGameName, tvSuffixLabel, tvTime, tvDiscount, layoutTags, btnAction);
    }
    // For example, when tv_time and layout_tags are both absent, tv_time comes first in the order,
    // so the message names tv_time only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
