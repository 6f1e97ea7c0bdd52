/*
 * A horizontal, vertically centred row built in code: a bold 18sp single-line nickname followed by
 * a title image. The image starts hidden. setTitleUrl shows it and loads the URL with Glide, or,
 * for a null or empty URL, clears any load into it and hides it. setText and setTextColor affect
 * only the name.
 */
package com.brivivia.android.ui2.syritia.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 大号昵称，后面跟称号图片（无称号时隐藏图片）
 */
public class BigSyritiaUserNameTitleView extends LinearLayout {

    private final TextView nameView;
    private final ImageView titleView;

    public BigSyritiaUserNameTitleView(Context context) {
        this(context, null);
    }

    public BigSyritiaUserNameTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigSyritiaUserNameTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // With single-line mode and end ellipsis, a name wider than the space it gets is cut with
        // "…".
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new ImageView(context);
        titleView.setAdjustViewBounds(true);
        titleView.setVisibility(GONE);
        // Height is fixed at 18dp, and adjustViewBounds lets the width follow the image's aspect
        // ratio. At density 2.0 this gives 36px height and an 8px left margin.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (18 * density));
        titleParams.leftMargin = (int) (4 * density);
        addView(titleView, titleParams);
    }

    public void setText(CharSequence nickname) {
        nameView.setText(nickname);
    }

    public void setTextColor(int color) {
        nameView.setTextColor(color);
    }

    /**
     * 称号图片地址，为空时隐藏称号
     */
    public void setTitleUrl(String titleUrl) {
        if (TextUtils.isEmpty(titleUrl)) {
            // Clearing stops an earlier, still-running load from later putting an old title into
            // the view.
            Glide.with(this).clear(titleView);
            titleView.setVisibility(GONE);
            return;
        }
        titleView.setVisibility(VISIBLE);
        Glide.with(this).load(titleUrl).into(titleView);
    }
}
