/*
 * Binds UserInfoActivity's view fields to the views in source and routes the eight profile rows'
 * clicks to target.onClick. The constructor finds each view by id; findRequiredView throws if the
 * id is absent, so it must run against the inflated profile layout. Each clickable row is stored
 * in its own field so unbind can later detach its listener. unbind nulls the activity's bound
 * fields, removes those listeners and clears target, so calling it a second time throws.
 */
package com.brivivia.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivia.android.R;
import com.brivivia.android.ui2.syritia.widget.SyritiaUserImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  public UserInfoActivity target;

  /**
   * Each of these eight fields keeps the row that carries a click listener, so unbind can detach
   * it.
   */
  public View userHeadClickView;

  public View userNameClickView;

  public View nickNameClickView;

  public View syritiaClickView;

  public View areaClickView;

  public View sexClickView;

  public View birthDateClickView;

  public View bankcardClickView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds by id and casts to the given class. The quoted description is
    // used only in the exception message when the view is missing or of the wrong type.
    target.mIvBindBankArrow = Utils.findRequiredViewAsType(source, R.id.iv_bind_bank_arrow, "field 'mIvBindBankArrow'", ImageView.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.app_iv_userhead, "field 'mIvUserHead'", SyritiaUserImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.app_tv_username, "field 'mTvUserName'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.app_tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.app_tv_area, "field 'mTvArea'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.app_tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthDate = Utils.findRequiredViewAsType(source, R.id.app_tv_birthdate, "field 'mTvBirthDate'", TextView.class);
    View view;
    // Clickable rows are looked up once as plain Views. The same view is then cast into the
    // activity field and given the click listener.
    view = Utils.findRequiredView(source, R.id.app_layout_userhead, "field 'mLayoutUserHead' and method 'onClick'");
    target.mLayoutUserHead = Utils.castView(view, R.id.app_layout_userhead, "field 'mLayoutUserHead'", ConstraintLayout.class);
    userHeadClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight rows go to the same target.onClick, which tells them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_layout_username, "field 'mLayoutUserName' and method 'onClick'");
    target.mLayoutUserName = Utils.castView(view, R.id.app_layout_username, "field 'mLayoutUserName'", LinearLayout.class);
    userNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_layout_nickname, "field 'mLayoutNickName' and method 'onClick'");
    target.mLayoutNickName = Utils.castView(view, R.id.app_layout_nickname, "field 'mLayoutNickName'", LinearLayout.class);
    nickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_layout_syritia, "field 'mLayoutSyritia' and method 'onClick'");
    target.mLayoutSyritia = Utils.castView(view, R.id.app_layout_syritia, "field 'mLayoutSyritia'", LinearLayout.class);
    syritiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_layout_area, "field 'mLayoutArea' and method 'onClick'");
    target.mLayoutArea = Utils.castView(view, R.id.app_layout_area, "field 'mLayoutArea'", LinearLayout.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_layout_sex, "field 'mLayoutSex' and method 'onClick'");
    target.mLayoutSex = Utils.castView(view, R.id.app_layout_sex, "field 'mLayoutSex'", LinearLayout.class);
    sexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_layout_birthdate, "field 'mLayoutBirthDate' and method 'onClick'");
    target.mLayoutBirthDate = Utils.castView(view, R.id.app_layout_birthdate, "field 'mLayoutBirthDate'", LinearLayout.class);
    birthDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The bank card state text is bound but gets no click listener.
    target.mAppTvBankcardState = Utils.findRequiredViewAsType(source, R.id.app_tv_bankcard_state, "field 'mAppTvBankcardState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_layout_bankcard, "field 'mAppLayoutBankcard' and method 'onClick'");
    target.mAppLayoutBankcard = Utils.castView(view, R.id.app_layout_bankcard, "field 'mAppLayoutBankcard'", LinearLayout.class);
    bankcardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvUnderReviewUserHead = Utils.findRequiredViewAsType(source, R.id.tv_under_review_userhead, "field 'mTvUnderReviewUserHead'", TextView.class);
    target.mTvUnderReviewNickname = Utils.findRequiredViewAsType(source, R.id.tv_under_review_nickname, "field 'mTvUnderReviewNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works on a local copy so that this.target can be cleared before the fields are reset.
    UserInfoActivity target = this.target;
    // A second unbind fails fast instead of running over already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, so any later use of them throws
    // NullPointerException instead of touching stale views.
    target.mIvBindBankArrow = null;
    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mTvNickName = null;
    target.mTvArea = null;
    target.mTvSex = null;
    target.mTvBirthDate = null;
    target.mLayoutUserHead = null;
    target.mLayoutUserName = null;
    target.mLayoutNickName = null;
    target.mLayoutSyritia = null;
    target.mLayoutArea = null;
    target.mLayoutSex = null;
    target.mLayoutBirthDate = null;
    target.mAppTvBankcardState = null;
    target.mAppLayoutBankcard = null;
    target.mTvUnderReviewUserHead = null;
    target.mTvUnderReviewNickname = null;

    // The listeners capture target, so removing them stops the rows from keeping the activity
    // reachable.
    userHeadClickView.setOnClickListener(null);
    userHeadClickView = null;
    userNameClickView.setOnClickListener(null);
    userNameClickView = null;
    nickNameClickView.setOnClickListener(null);
    nickNameClickView = null;
    syritiaClickView.setOnClickListener(null);
    syritiaClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    sexClickView.setOnClickListener(null);
    sexClickView = null;
    birthDateClickView.setOnClickListener(null);
    birthDateClickView = null;
    bankcardClickView.setOnClickListener(null);
    bankcardClickView = null;
  }
}
