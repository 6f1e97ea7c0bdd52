/*
 * Gives typed access to the header views of the game detail page: an icon, name, subtitle,
 * category, size, discount and tag texts, and a TagsLayout. There is no inflate method, so the
 * only entry point is bind, called on a view already inflated from this layout. bind resolves the
 * eight ids in a fixed order and throws on the first one that is missing, so a returned binding
 * has every field set.
 */
package com.brivivia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.android.ui.widget.TagsLayout;

/**
 * Typed references for R.layout.app_module_game_info_detail, the icon, name and tags header
 * included in the game detail page. bind() only, like the other included modules.
 */
public final class AppModuleGameInfoDetailBinding implements ViewBinding {
  /**
   * The LinearLayout root, which getRoot returns unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field names do not follow the ids: appIcon comes from iv_game_icon, and each field's id
   * must be looked up in bind.
   */
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView gameCategoryText;

  @NonNull
  public final TextView gameDiscountText;

  @NonNull
  public final MarqueeTextView gameNameText;

  /**
   * Bound from R.id.layout_game_progress and typed as TagsLayout, despite its field name.
   */
  @NonNull
  public final TagsLayout gameProgressView;

  @NonNull
  public final TextView gameSizeText;

  @NonNull
  public final TextView gameSubtitleText;

  @NonNull
  public final TextView gameTagText;

  public AppModuleGameInfoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appIcon, @NonNull TextView gameCategoryText,
      @NonNull TextView gameDiscountText, @NonNull MarqueeTextView gameNameText,
      @NonNull TagsLayout gameProgressView, @NonNull TextView gameSizeText,
      @NonNull TextView gameSubtitleText, @NonNull TextView gameTagText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.gameCategoryText = gameCategoryText;
    this.gameDiscountText = gameDiscountText;
    this.gameNameText = gameNameText;
    this.gameProgressView = gameProgressView;
    this.gameSizeText = gameSizeText;
    this.gameSubtitleText = gameSubtitleText;
    this.gameTagText = gameTagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Does the same job as inflate would, minus the inflation. Callers pass a root that already
   * holds these children; a root lacking them ends in the NullPointerException below.
   */
  @NonNull
  public static AppModuleGameInfoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.iv_game_icon;
      // findChildViewById searches below rootView and returns null when no match exists. A null
      // here sends control to the throw with iv_game_icon in 'id'.
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.tv_game_category;
      TextView gameCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (gameCategoryText == null) {
        break missingId;
      }

      id = R.id.tv_game_discount;
      TextView gameDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (gameDiscountText == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      // The result is cast to MarqueeTextView on assignment, so a plain TextView under
      // tv_game_name throws ClassCastException.
      MarqueeTextView gameNameText = ViewBindings.findChildViewById(rootView, id);
      if (gameNameText == null) {
        break missingId;
      }

      id = R.id.layout_game_progress;
      // The same cast applies: layout_game_progress must hold a TagsLayout.
      TagsLayout gameProgressView = ViewBindings.findChildViewById(rootView, id);
      if (gameProgressView == null) {
        break missingId;
      }

      id = R.id.tv_game_size;
      TextView gameSizeText = ViewBindings.findChildViewById(rootView, id);
      if (gameSizeText == null) {
        break missingId;
      }

      id = R.id.tv_game_subtitle;
      TextView gameSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (gameSubtitleText == null) {
        break missingId;
      }

      id = R.id.tv_game_tag;
      TextView gameTagText = ViewBindings.findChildViewById(rootView, id);
      if (gameTagText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException here.
      return new AppModuleGameInfoDetailBinding((LinearLayout) rootView, appIcon,
          gameCategoryText, gameDiscountText, gameNameText, gameProgressView, gameSizeText,
          gameSubtitleText, gameTagText);
    }
    // For example, if tv_game_size and tv_game_tag are both absent, tv_game_size is checked first,
    // so the message names it and not tv_game_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
