/*
 * Maps the welfare center layout onto one object. It holds the root LinearLayout; the header with
 * its sign and help entries; a swipe refresh layout and a nested scroll view; the content area
 * with the banner, the sift grid, three fixed hot cards and a hot list, and the time list; the
 * gift section with its background, two tab images, a red dot and a ViewPager; and the load-error
 * page. inflate hands the tree to bind, which finds all thirty-two children by id in a fixed order
 * and throws, naming the first one that is absent. Callers read the final fields; the binding
 * holds no other state.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.SmallBannerLayout;

/**
 * Typed references for R.layout.app_fragment_welfare_center: the welfare tab (header, banner,
 * sift grid, hot items, latest servers, the 648 / VIP gift pager) and its load-error page.
 */
public final class AppFragmentWelfareCenterBinding implements ViewBinding {
  /**
   * This is the same object as the view given to bind, cast to LinearLayout there.
   */
  @NonNull
  public final LinearLayout rootView;

  /** title row with the sign and help entrances */
  @NonNull
  public final View layoutHeader;

  @NonNull
  public final ImageView ivSignEntrance;

  @NonNull
  public final View viewHelp;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The field name does not match its id: it is found through layout_content_welfare, so a search
   * of the layout for layout_content will not find this view.
   */
  @NonNull
  public final View layoutContent;

  @NonNull
  public final SmallBannerLayout bannerView;

  @NonNull
  public final View layoutSift;

  @NonNull
  public final RecyclerView recyclerViewSift;

  /**
   * Containers such as this one are typed as plain View, so the layout can change their tag type
   * without changing this class.
   */
  @NonNull
  public final View layoutHot;

  /**
   * Each of the three hot slots is a fixed container with its own image, name and description.
   * They are separate from the recyclerViewHot list.
   */
  @NonNull
  public final View layoutHot1;

  @NonNull
  public final ImageView ivHot1;

  @NonNull
  public final TextView tvHot1Name;

  @NonNull
  public final TextView tvHot1Desc;

  @NonNull
  public final View layoutHot2;

  @NonNull
  public final ImageView ivHot2;

  @NonNull
  public final TextView tvHot2Name;

  @NonNull
  public final TextView tvHot2Desc;

  @NonNull
  public final View layoutHot3;

  @NonNull
  public final ImageView ivHot3;

  @NonNull
  public final TextView tvHot3Name;

  @NonNull
  public final TextView tvHot3Desc;

  @NonNull
  public final RecyclerView recyclerViewHot;

  @NonNull
  public final View layoutTime;

  @NonNull
  public final RecyclerView recyclerViewTime;

  @NonNull
  public final View layoutGift;

  @NonNull
  public final View layoutGiftBg;

  @NonNull
  public final ImageView ivTab648;

  @NonNull
  public final ImageView ivTabVip;

  @NonNull
  public final View viewVipRedDot;

  @NonNull
  public final ViewPager viewPager;

  /** the first-load error page, a child of a FrameLayout */
  @NonNull
  public final RelativeLayout layoutLoadError;

  /**
   * The constructor takes the thirty-two children in the same order bind finds them. Swapping two
   * arguments of the same type, such as tvHot1Name and tvHot1Desc, would still compile and would
   * mix up the fields.
   */
  public AppFragmentWelfareCenterBinding(@NonNull LinearLayout rootView, @NonNull View layoutHeader, @NonNull ImageView ivSignEntrance, @NonNull View viewHelp, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull NestedScrollView scrollView, @NonNull View layoutContent, @NonNull SmallBannerLayout bannerView, @NonNull View layoutSift, @NonNull RecyclerView recyclerViewSift, @NonNull View layoutHot, @NonNull View layoutHot1, @NonNull ImageView ivHot1, @NonNull TextView tvHot1Name, @NonNull TextView tvHot1Desc, @NonNull View layoutHot2, @NonNull ImageView ivHot2, @NonNull TextView tvHot2Name, @NonNull TextView tvHot2Desc, @NonNull View layoutHot3, @NonNull ImageView ivHot3, @NonNull TextView tvHot3Name, @NonNull TextView tvHot3Desc, @NonNull RecyclerView recyclerViewHot, @NonNull View layoutTime, @NonNull RecyclerView recyclerViewTime, @NonNull View layoutGift, @NonNull View layoutGiftBg, @NonNull ImageView ivTab648, @NonNull ImageView ivTabVip, @NonNull View viewVipRedDot, @NonNull ViewPager viewPager, @NonNull RelativeLayout layoutLoadError) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.ivSignEntrance = ivSignEntrance;
    this.viewHelp = viewHelp;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.scrollView = scrollView;
    this.layoutContent = layoutContent;
    this.bannerView = bannerView;
    this.layoutSift = layoutSift;
    this.recyclerViewSift = recyclerViewSift;
    this.layoutHot = layoutHot;
    this.layoutHot1 = layoutHot1;
    this.ivHot1 = ivHot1;
    this.tvHot1Name = tvHot1Name;
    this.tvHot1Desc = tvHot1Desc;
    this.layoutHot2 = layoutHot2;
    this.ivHot2 = ivHot2;
    this.tvHot2Name = tvHot2Name;
    this.tvHot2Desc = tvHot2Desc;
    this.layoutHot3 = layoutHot3;
    this.ivHot3 = ivHot3;
    this.tvHot3Name = tvHot3Name;
    this.tvHot3Desc = tvHot3Desc;
    this.recyclerViewHot = recyclerViewHot;
    this.layoutTime = layoutTime;
    this.recyclerViewTime = recyclerViewTime;
    this.layoutGift = layoutGift;
    this.layoutGiftBg = layoutGiftBg;
    this.ivTab648 = ivTab648;
    this.ivTabVip = ivTabVip;
    this.viewVipRedDot = viewVipRedDot;
    this.viewPager = viewPager;
    this.layoutLoadError = layoutLoadError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentWelfareCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentWelfareCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only lends layout params, and attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.app_fragment_welfare_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentWelfareCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // The search follows the order of the fields. If both banner_view and view_pager are missing,
    // banner_view is named because it is checked first.
    missingId: {
      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.iv_sign_entrance;
      ImageView ivSignEntrance = ViewBindings.findChildViewById(rootView, id);
      if (ivSignEntrance == null) {
        break missingId;
      }

      id = R.id.view_help;
      View viewHelp = ViewBindings.findChildViewById(rootView, id);
      if (viewHelp == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // A scroll_view that is not a NestedScrollView fails at this assignment with
      // ClassCastException instead of reaching the null check.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The id is layout_content_welfare, not a name derived from the field, so renaming it in the
      // layout means changing it here as well.
      id = R.id.layout_content_welfare;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.banner_view;
      SmallBannerLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.layout_sift;
      View layoutSift = ViewBindings.findChildViewById(rootView, id);
      if (layoutSift == null) {
        break missingId;
      }

      id = R.id.recycler_view_sift;
      RecyclerView recyclerViewSift = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSift == null) {
        break missingId;
      }

      id = R.id.layout_hot;
      View layoutHot = ViewBindings.findChildViewById(rootView, id);
      if (layoutHot == null) {
        break missingId;
      }

      // The hot cards are resolved in groups of four: a container, then its image, name and
      // description, with ids numbered 1 to 3.
      id = R.id.layout_hot_1;
      View layoutHot1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutHot1 == null) {
        break missingId;
      }

      id = R.id.iv_hot_1;
      ImageView ivHot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHot1 == null) {
        break missingId;
      }

      id = R.id.tv_hot_1_name;
      TextView tvHot1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvHot1Name == null) {
        break missingId;
      }

      id = R.id.tv_hot_1_desc;
      TextView tvHot1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvHot1Desc == null) {
        break missingId;
      }

      id = R.id.layout_hot_2;
      View layoutHot2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutHot2 == null) {
        break missingId;
      }

      id = R.id.iv_hot_2;
      ImageView ivHot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHot2 == null) {
        break missingId;
      }

      id = R.id.tv_hot_2_name;
      TextView tvHot2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvHot2Name == null) {
        break missingId;
      }

      id = R.id.tv_hot_2_desc;
      TextView tvHot2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvHot2Desc == null) {
        break missingId;
      }

      id = R.id.layout_hot_3;
      View layoutHot3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutHot3 == null) {
        break missingId;
      }

      id = R.id.iv_hot_3;
      ImageView ivHot3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHot3 == null) {
        break missingId;
      }

      id = R.id.tv_hot_3_name;
      TextView tvHot3Name = ViewBindings.findChildViewById(rootView, id);
      if (tvHot3Name == null) {
        break missingId;
      }

      id = R.id.tv_hot_3_desc;
      TextView tvHot3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvHot3Desc == null) {
        break missingId;
      }

      id = R.id.recycler_view_hot;
      RecyclerView recyclerViewHot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHot == null) {
        break missingId;
      }

      id = R.id.layout_time;
      View layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.recycler_view_time;
      RecyclerView recyclerViewTime = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTime == null) {
        break missingId;
      }

      id = R.id.layout_gift;
      View layoutGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.layout_gift_bg;
      View layoutGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftBg == null) {
        break missingId;
      }

      // The two tab images and the red dot are looked up separately from the pager after them.
      id = R.id.iv_tab_648;
      ImageView ivTab648 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab648 == null) {
        break missingId;
      }

      id = R.id.iv_tab_vip;
      ImageView ivTabVip = ViewBindings.findChildViewById(rootView, id);
      if (ivTabVip == null) {
        break missingId;
      }

      id = R.id.view_vip_red_dot;
      View viewVipRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewVipRedDot == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The error page is the last lookup, so it is reported missing only when every view above it
      // was found.
      id = R.id.layout_load_error;
      RelativeLayout layoutLoadError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadError == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AppFragmentWelfareCenterBinding((LinearLayout) rootView, layoutHeader, ivSignEntrance, viewHelp, swipeRefreshLayout, scrollView, layoutContent, bannerView, layoutSift, recyclerViewSift, layoutHot, layoutHot1, ivHot1, tvHot1Name, tvHot1Desc, layoutHot2, ivHot2, tvHot2Name, tvHot2Desc, layoutHot3, ivHot3, tvHot3Name, tvHot3Desc, recyclerViewHot, layoutTime, recyclerViewTime, layoutGift, layoutGiftBg, ivTab648, ivTabVip, viewVipRedDot, viewPager, layoutLoadError);
    }
    // The message ends with the full resource name, for example
    // com.brivivia.android:id/banner_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
