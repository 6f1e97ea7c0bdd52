/*
 * Connects NewGameActivity's indicator and pager fields to views looked up by ID under a root
 * view, and clears both fields again on unbind. findRequiredViewAsType throws if either view is
 * missing or has the wrong type. After one unbind the target is null, so a second unbind throws
 * IllegalStateException.
 */
package com.brivivia.android.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.GameHubViewPagerIndicator;

import butterknife.internal.Utils;

public class NewGameActivity_ViewBinding implements Unbinder {
  public NewGameActivity target;

  @UiThread
  public NewGameActivity_ViewBinding(NewGameActivity newGameActivity, View view) {
    this.target = newGameActivity;
    // The quoted field name is used only in the error message when the lookup fails.
    newGameActivity.mSimpleViewPagerIndicator = Utils.findRequiredViewAsType(view, R.id.simple_view_pager_indicator, "field 'mSimpleViewPagerIndicator'", GameHubViewPagerIndicator.class);
    newGameActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGameActivity newGameActivity = this.target;
    if (newGameActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so any later call to unbind hits the exception above.
    this.target = null;
    newGameActivity.mSimpleViewPagerIndicator = null;
    newGameActivity.mViewPager = null;
  }
}
