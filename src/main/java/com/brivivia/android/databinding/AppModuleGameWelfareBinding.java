/*
 * Gives typed access to the welfare part of the game detail page: four GameWelfareTab views, an
 * open-server block, and an activity block, each with its own title and container layouts. It is
 * reached only through bind, on a view already inflated from this layout. bind resolves the eleven
 * ids in a fixed order and throws on the first one that is missing, so a binding only exists with
 * every field non-null. All fields are final and are set once, in the constructor.
 */
package com.brivivia.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui2.gamedetail.widget.GameWelfareTab;

/**
 * Typed references for R.layout.app_module_game_welfare, the welfare tabs, open-server row and
 * activity row included in the game detail page. bind() only, like the other included modules.
 */
public final class AppModuleGameWelfareBinding implements ViewBinding {
  /**
   * The LinearLayout root, which getRoot returns unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * activityLayout and activityListLayout are separate views, bound from layout_activity and
   * layout_activity_list; one id must not stand in for the other.
   */
  @NonNull
  public final LinearLayout activityLayout;

  @NonNull
  public final LinearLayout activityListLayout;

  @NonNull
  public final TextView activityTitleText;

  /**
   * couponTab, giftBagTab, giftTab and rebateTab share the GameWelfareTab type but each comes from
   * its own id, tab_coupon, tab_gift_bag, tab_gift and tab_rebate.
   */
  @NonNull
  public final GameWelfareTab couponTab;

  @NonNull
  public final GameWelfareTab giftBagTab;

  @NonNull
  public final GameWelfareTab giftTab;

  @NonNull
  public final TextView openServerDescText;

  @NonNull
  public final LinearLayout openServerLayout;

  @NonNull
  public final LinearLayout openServerMoreLayout;

  @NonNull
  public final TextView openServerTitleText;

  @NonNull
  public final GameWelfareTab rebateTab;

  /**
   * Takes the children in alphabetical field order, while bind looks them up in a different order.
   * Arguments must be matched by name, since several share a type and a swap would still compile.
   */
  public AppModuleGameWelfareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityLayout, @NonNull LinearLayout activityListLayout,
      @NonNull TextView activityTitleText, @NonNull GameWelfareTab couponTab,
      @NonNull GameWelfareTab giftBagTab, @NonNull GameWelfareTab giftTab,
      @NonNull TextView openServerDescText, @NonNull LinearLayout openServerLayout,
      @NonNull LinearLayout openServerMoreLayout, @NonNull TextView openServerTitleText,
      @NonNull GameWelfareTab rebateTab) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.activityListLayout = activityListLayout;
    this.activityTitleText = activityTitleText;
    this.couponTab = couponTab;
    this.giftBagTab = giftBagTab;
    this.giftTab = giftTab;
    this.openServerDescText = openServerDescText;
    this.openServerLayout = openServerLayout;
    this.openServerMoreLayout = openServerMoreLayout;
    this.openServerTitleText = openServerTitleText;
    this.rebateTab = rebateTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only factory. It assumes rootView was inflated from app_module_game_welfare, or
   * holds children with the same ids and types.
   */
  @NonNull
  public static AppModuleGameWelfareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.layout_activity;
      // findChildViewById searches below rootView and returns null when no match exists. A null
      // sends control past the return with layout_activity in 'id'.
      LinearLayout activityLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLayout == null) {
        break missingId;
      }

      id = R.id.layout_activity_list;
      LinearLayout activityListLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityListLayout == null) {
        break missingId;
      }

      id = R.id.tv_activity_title;
      TextView activityTitleText = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleText == null) {
        break missingId;
      }

      id = R.id.tab_coupon;
      // Assignment casts to GameWelfareTab, so a view of another class under tab_coupon throws
      // ClassCastException and not the missing-view error.
      GameWelfareTab couponTab = ViewBindings.findChildViewById(rootView, id);
      if (couponTab == null) {
        break missingId;
      }

      id = R.id.tab_gift_bag;
      GameWelfareTab giftBagTab = ViewBindings.findChildViewById(rootView, id);
      if (giftBagTab == null) {
        break missingId;
      }

      id = R.id.tab_gift;
      GameWelfareTab giftTab = ViewBindings.findChildViewById(rootView, id);
      if (giftTab == null) {
        break missingId;
      }

      id = R.id.tv_open_server_desc;
      TextView openServerDescText = ViewBindings.findChildViewById(rootView, id);
      if (openServerDescText == null) {
        break missingId;
      }

      // layout_open_server is checked after tv_open_server_desc, so if both are missing the
      // message names the description text.
      id = R.id.layout_open_server;
      LinearLayout openServerLayout = ViewBindings.findChildViewById(rootView, id);
      if (openServerLayout == null) {
        break missingId;
      }

      id = R.id.layout_open_server_more;
      LinearLayout openServerMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (openServerMoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_open_server_title;
      TextView openServerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (openServerTitleText == null) {
        break missingId;
      }

      id = R.id.tab_rebate;
      GameWelfareTab rebateTab = ViewBindings.findChildViewById(rootView, id);
      if (rebateTab == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException here.
      return new AppModuleGameWelfareBinding((LinearLayout) rootView, activityLayout,
          activityListLayout, activityTitleText, couponTab, giftBagTab, giftTab,
          openServerDescText, openServerLayout, openServerMoreLayout, openServerTitleText,
          rebateTab);
    }
    // For example, if tab_gift and tab_rebate are both absent, tab_gift is checked first, so it is
    // the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
