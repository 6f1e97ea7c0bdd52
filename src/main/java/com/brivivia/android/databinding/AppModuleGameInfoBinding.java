/*
 * Wraps a game-info layout rooted in a LinearLayout, keeping direct references to its icon, intro
 * text, support labels and the RecyclerView of online-celebrity icons. Callers pass the root view
 * to bind, which looks up each child by resource id in a fixed order and hands them all to the
 * constructor. The result exposes them as final fields, and getRoot returns that same root.
 * Nothing is looked up again after bind, so the references reflect the view tree at the moment of
 * binding.
 */
package com.brivivia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

public final class AppModuleGameInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final LinearLayout gameInfoBigLayout;

  @NonNull
  public final TextView gameInfoBigIntro;

  @NonNull
  public final LinearLayout gameInfoSmallLayout;

  @NonNull
  public final TextView onlineCelebrityText;

  @NonNull
  public final LinearLayout onlineCelebrityLayout;

  @NonNull
  public final RecyclerView onlineCelebrityIconList;

  @NonNull
  public final TextView supportCoinText;

  @NonNull
  public final TextView supportCouponText;

  @NonNull
  public final TextView supportDianquanText;

  @NonNull
  public final TextView supportWelfareText;

  @NonNull
  public final LinearLayout welfareSupportLayout;

  /**
   * Parameters are grouped by view type rather than in field order, and several share a type. A
   * call that swaps two TextView or LinearLayout arguments therefore still compiles and silently
   * wires the wrong view, so the call in bind must follow this exact list.
   */
  public AppModuleGameInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull LinearLayout gameInfoBigLayout, @NonNull LinearLayout gameInfoSmallLayout,
      @NonNull LinearLayout onlineCelebrityLayout, @NonNull LinearLayout welfareSupportLayout,
      @NonNull RecyclerView onlineCelebrityIconList, @NonNull TextView gameInfoBigIntro,
      @NonNull TextView onlineCelebrityText, @NonNull TextView supportCoinText,
      @NonNull TextView supportCouponText, @NonNull TextView supportDianquanText,
      @NonNull TextView supportWelfareText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.gameInfoBigLayout = gameInfoBigLayout;
    this.gameInfoBigIntro = gameInfoBigIntro;
    this.gameInfoSmallLayout = gameInfoSmallLayout;
    this.onlineCelebrityText = onlineCelebrityText;
    this.onlineCelebrityLayout = onlineCelebrityLayout;
    this.onlineCelebrityIconList = onlineCelebrityIconList;
    this.supportCoinText = supportCoinText;
    this.supportCouponText = supportCouponText;
    this.supportDianquanText = supportDianquanText;
    this.supportWelfareText = supportWelfareText;
    this.welfareSupportLayout = welfareSupportLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppModuleGameInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a failed lookup breaks out of the
    // block it still names the view that was missing.
    int id;
    // Each lookup searches below the root, and the first null jumps past the return to the error
    // path, so the views after it are never looked up. For example, if tv_support_coupon is
    // absent, the lookups up to tv_support_coin succeed, id is left as R.id.tv_support_coupon, and
    // the exception names that view.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.layout_game_info_big;
      LinearLayout gameInfoBigLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoBigLayout == null) {
        break missingId;
      }

      id = R.id.layout_game_info_small;
      LinearLayout gameInfoSmallLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoSmallLayout == null) {
        break missingId;
      }

      id = R.id.layout_online_celebrity;
      LinearLayout onlineCelebrityLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineCelebrityLayout == null) {
        break missingId;
      }

      id = R.id.layout_welfare_support;
      LinearLayout welfareSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (welfareSupportLayout == null) {
        break missingId;
      }

      id = R.id.rv_online_celebrity_icon_list;
      RecyclerView onlineCelebrityIconList = ViewBindings.findChildViewById(rootView, id);
      if (onlineCelebrityIconList == null) {
        break missingId;
      }

      id = R.id.tv_game_info_big_intro;
      TextView gameInfoBigIntro = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoBigIntro == null) {
        break missingId;
      }

      id = R.id.tv_online_celebrity;
      TextView onlineCelebrityText = ViewBindings.findChildViewById(rootView, id);
      if (onlineCelebrityText == null) {
        break missingId;
      }

      id = R.id.tv_support_coin;
      TextView supportCoinText = ViewBindings.findChildViewById(rootView, id);
      if (supportCoinText == null) {
        break missingId;
      }

      id = R.id.tv_support_coupon;
      TextView supportCouponText = ViewBindings.findChildViewById(rootView, id);
      if (supportCouponText == null) {
        break missingId;
      }

      id = R.id.tv_support_dianquan;
      TextView supportDianquanText = ViewBindings.findChildViewById(rootView, id);
      if (supportDianquanText == null) {
        break missingId;
      }

      id = R.id.tv_support_welfare;
      TextView supportWelfareText = ViewBindings.findChildViewById(rootView, id);
      if (supportWelfareText == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root handed in is not a LinearLayout, even
      // when every child was found.
      return new AppModuleGameInfoBinding((LinearLayout) rootView, appIcon, gameInfoBigLayout,
          gameInfoSmallLayout, onlineCelebrityLayout, welfareSupportLayout,
          onlineCelebrityIconList, gameInfoBigIntro, onlineCelebrityText, supportCoinText,
          supportCouponText, supportDianquanText, supportWelfareText);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:type/entry, and a NullPointerException carrying that name is thrown instead
    // of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
