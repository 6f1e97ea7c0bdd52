/*
 * Butter Knife view binder for LotteryActivity: the constructor looks up each required view by id
 * in source, casts it into the matching activity field, and puts a debounced click listener on the
 * sign-rule icon that forwards to onViewClicked. unbind nulls those fields and detaches the
 * listener; a second unbind throws.
 */
package com.brivivia.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.lottery.LotteryPanelView;
import com.brivivia.android.ui2.syritia.widget.SyritiaUserImageView;

public class LotteryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public LotteryActivity target;

  /**
   * Holds the iv_sign_rule view so unbind can remove the click listener after the activity fields
   * are cleared.
   */
  public View titleView;

  @UiThread
  public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", SyritiaUserImageView.class);
    target.mIvGradeCrown = Utils.findRequiredViewAsType(source, R.id.iv_grade_crown, "field 'mIvGradeCrown'", ImageView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mLotteryPanel = Utils.findRequiredViewAsType(source, R.id.lottery_panel, "field 'mLotteryPanel'", LotteryPanelView.class);
    View source1;
    // The view is fetched and cast in two steps because the same instance is both stored in
    // mIvSignRule and given the click listener; the description string names the field and method
    // in the error if the id is missing.
    source1 = Utils.findRequiredView(source, R.id.iv_sign_rule, "field 'mIvSignRule' and method 'onViewClicked'");
    target.mIvSignRule = Utils.castView(source1, R.id.iv_sign_rule, "field 'mIvSignRule'", ImageView.class);
    titleView = source1;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast double
    // tap opens the rule dialog only once.
    source1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutScrollview = Utils.findRequiredViewAsType(source, R.id.layout_scrollview, "field 'mLayoutScrollview'", ScrollView.class);
    target.mTvLotteryRule = Utils.findRequiredViewAsType(source, R.id.tv_lottery_rule, "field 'mTvLotteryRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before the view fields, so a repeated call fails at the null check
    // above instead of clearing twice.
    this.target = null;

    target.mIvHead = null;
    target.mIvGradeCrown = null;
    target.mTvScore = null;
    target.mLotteryPanel = null;
    target.mIvSignRule = null;
    target.mLayoutScrollview = null;
    target.mTvLotteryRule = null;

    titleView.setOnClickListener(null);
    titleView = null;
  }
}
