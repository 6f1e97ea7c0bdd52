/*
 * Binds CommentDetailActivity's annotated fields and click handler: the constructor finds each
 * required view in source, casts it into the activity's field, and routes clicks on the comment
 * text, praise button and input row to target.onClick. The praise-count label is bound as a field
 * only and gets no listener. The clickable views are kept so unbind can detach their listeners;
 * unbind may run only once.
 */
package com.brivivia.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivia.android.R;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  public CommentDetailActivity target;

  public View viewTvComment;

  public View viewBtnPraise;

  public View viewLlInputComment;

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the error raised when the
    // view id is absent from source.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    viewTvComment = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_praise, "field 'mBtnPraise' and method 'onClick'");
    target.mBtnPraise = Utils.castView(view, R.id.btn_praise, "field 'mBtnPraise'", AlphaButton.class);
    viewBtnPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mTvPraiseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_input_comment, "field 'mLayoutInputComment' and method 'onClick'");
    target.mLayoutInputComment = Utils.castView(view, R.id.ll_input_comment, "field 'mLayoutInputComment'", LinearLayout.class);
    viewLlInputComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComment = null;
    target.mBtnPraise = null;
    target.mTvPraiseNum = null;
    target.mLayoutInputComment = null;

    // Listeners are detached so the views no longer reference the activity.
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewBtnPraise.setOnClickListener(null);
    viewBtnPraise = null;
    viewLlInputComment.setOnClickListener(null);
    viewLlInputComment = null;
  }
}
