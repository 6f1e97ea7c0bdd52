/*
 * Holds typed references to the root FrameLayout of the mock mine layout and its thirteen required
 * children: a swipe refresh container, a scroll view, the head image, a login button, the user
 * info row and texts, and the title bar parts. inflate builds the view tree and passes it to bind.
 * bind resolves each id below the root in a fixed order and returns the binding only when all
 * thirteen are found; otherwise it throws with the first absent id. The fields are final and set
 * once in the constructor, so a binding keeps the same view objects for its whole life.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.stickynavlayout.CanListenScrollNestedScrollView;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * Typed references for R.layout.app_fragment_mock_mine: the review-mode "mine" page, a scrolling
 * user header and menu under a title bar that fades in.
 */
public final class AppFragmentMockMineBinding implements ViewBinding {
  /**
   * This is the same object as the view handed to bind, typed as FrameLayout by the cast made
   * there.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CanListenScrollNestedScrollView scrollView;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final AlphaButton alphaButtonLogin;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final FrameLayout layoutTitleBar;

  @NonNull
  public final View viewTitleBg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final View viewTitleLine;

  /**
   * The constructor only stores references and checks nothing, so a caller that skips bind must
   * itself pass views taken from this layout.
   */
  public AppFragmentMockMineBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CanListenScrollNestedScrollView scrollView, @NonNull View viewStatusBar, @NonNull ImageView ivHead, @NonNull AlphaButton alphaButtonLogin, @NonNull LinearLayout layoutUserInfo, @NonNull TextView tvNickname, @NonNull TextView tvAccount, @NonNull FrameLayout layoutTitleBar, @NonNull View viewTitleBg, @NonNull TextView tvTitle, @NonNull ImageView ivSetting, @NonNull View viewTitleLine) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.scrollView = scrollView;
    this.viewStatusBar = viewStatusBar;
    this.ivHead = ivHead;
    this.alphaButtonLogin = alphaButtonLogin;
    this.layoutUserInfo = layoutUserInfo;
    this.tvNickname = tvNickname;
    this.tvAccount = tvAccount;
    this.layoutTitleBar = layoutTitleBar;
    this.viewTitleBg = viewTitleBg;
    this.tvTitle = tvTitle;
    this.ivSetting = ivSetting;
    this.viewTitleLine = viewTitleLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentMockMineBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentMockMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is a separate step, and with attachToParent
    // true a null parent fails at addView.
    View root = inflater.inflate(R.layout.app_fragment_mock_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentMockMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // The thirteen lookups run from top to bottom, and the first null ends the block. For example,
    // with tv_account and iv_setting both absent, the message names tv_account because it is
    // checked earlier.
    missingId: {
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The result is assigned to the custom scroll view type, so a scroll_view of any other class
      // fails here with ClassCastException instead of returning null.
      CanListenScrollNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.alpha_button_login;
      // AlphaButton comes from the sdk package, so the view with the id alpha_button_login in the
      // layout must be of that class.
      AlphaButton alphaButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (alphaButtonLogin == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      FrameLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.view_title_bg;
      View viewTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.view_title_line;
      View viewTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleLine == null) {
        break missingId;
      }

      // If the layout root is not a FrameLayout, the cast throws ClassCastException.
      return new AppFragmentMockMineBinding((FrameLayout) rootView, swipeRefreshLayout, scrollView, viewStatusBar, ivHead, alphaButtonLogin, layoutUserInfo, tvNickname, tvAccount, layoutTitleBar, viewTitleBg, tvTitle, ivSetting, viewTitleLine);
    }
    // The message ends with the full resource name, for example
    // com.brivivia.android:id/tv_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
