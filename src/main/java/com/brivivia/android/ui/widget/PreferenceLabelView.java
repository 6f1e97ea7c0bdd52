/*
 * A four-column grid of selectable labels. setDatas copies the given list into the view's own list
 * and redraws. Each tap flips the tapped label's selected flag and rebinds just that cell, and
 * getOnSelectedListJson reads the same flags back as a JSON array of ids. Selection lives on the
 * label objects themselves, so callers holding those objects see the changes.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.model.Logger;

/**
 * 游戏偏好的可多选标签，四列网格；点标签切换选中，getOnSelectedListJson 给出选中标签 id 的 JSON 数组
 */
public class PreferenceLabelView extends RecyclerView {

    /**
     * The view's own list of label references, which the adapter reads directly.
     */
    private final List<Logger.Label> labels = new ArrayList<>();

    public PreferenceLabelView(@NonNull Context context) {
        this(context, null);
    }

    public PreferenceLabelView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new LabelAdapter());
    }

    public void setDatas(List<Logger.Label> list) {
        labels.clear();
        // A null list just empties the grid.
        if (list != null) {
            labels.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    public String getOnSelectedListJson() {
        JSONArray array = new JSONArray();
        for (Logger.Label label : labels) {
            // Ids go in list order. If the second and fourth labels are selected, the result holds
            // their two ids; with none selected it is an empty array.
            if (label.isSelected()) {
                array.put(label.getId());
            }
        }
        return array.toString();
    }

    private class LabelAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            TextView textView = new TextView(parent.getContext());
            // Fixed 32dp height and 4dp margins; at density 2 that is 64px tall with 8px margins.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * density));
            int margin = (int) (4 * density);
            params.setMargins(margin, margin, margin, margin);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            // Anonymous subclass, because ViewHolder is abstract.
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final Logger.Label label = labels.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(label.getName());
            boolean selected = label.isSelected();
            textView.setTextColor(selected ? Color.WHITE : Color.parseColor("#555555"));
            // A new rounded background is built on every bind to match the current selection.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(16 * getResources().getDisplayMetrics().density);
            background.setColor(selected ? Color.parseColor("#2F80ED") : Color.parseColor("#F2F2F2"));
            textView.setBackground(background);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    label.setSelected(!label.isSelected());
                    // Uses the holder's current position rather than the bound one, which can be
                    // stale after items move.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }
}
