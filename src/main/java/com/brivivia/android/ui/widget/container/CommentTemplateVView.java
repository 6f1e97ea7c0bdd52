/*
 * Builds a vertical list of tappable comment templates, one TextView per template, from data
 * passed to setDatas. Each tap goes to the Callback set through setCallback.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.CommentTemplateInfo;

import java.util.List;

/**
 * 评价模板的纵向列表：每个模板一行文字，点击交给 Callback
 */
public class CommentTemplateVView extends LinearLayout {

    public interface Callback {
        void onTemplateClick(CommentTemplateInfo info);
    }

    private Callback callback;

    public CommentTemplateVView(Context context) {
        this(context, null);
    }

    public CommentTemplateVView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Always clears the old rows first, so a null list leaves the view empty.
     */
    public void setDatas(List<CommentTemplateInfo> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        // 8 dp converted to pixels once per call; at density 3 this gives 24 px of padding on each
        // side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        // Each info is final so that its own click listener receives the row's template.
        for (final CommentTemplateInfo info : list) {
            TextView itemView = new TextView(getContext());
            itemView.setText(info.getContent());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setTextColor(getResources().getColor(R.color.ppx_text_content));
            itemView.setPadding(padding, padding, padding, padding);
            // The callback is read when the row is tapped, so setCallback can be called before or
            // after setDatas.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onTemplateClick(info);
                    }
                }
            });
            // Rows span the full width, so a tap anywhere across the line selects the template.
            addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
