/*
 * Vertical list of tip lines built in code: setDatas clears the previous rows and adds one 12 sp
 * TextView per string, with 3 dp top and bottom padding.
 */
package com.brivivia.sdk.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.android.R;

import java.util.List;

/**
 * 返利页顶部的提示集合：每条提示一行
 */
public class RebateTipsCollectionView extends LinearLayout {

    public RebateTipsCollectionView(Context context) {
        this(context, null);
    }

    public RebateTipsCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<String> tips) {
        removeAllViews();
        // A null list only clears the rows; an empty list has the same result.
        if (tips == null) {
            return;
        }
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (String tip : tips) {
            TextView textView = new TextView(getContext());
            textView.setText(tip);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(getResources().getColor(R.color.ppx_text_content));
            textView.setPadding(0, padding, 0, padding);
            addView(textView);
        }
    }
}
