/*
 * Shows a horizontal strip of category labels, one of which is selected. setDatas replaces
 * classInfos and resets the selection to index 0 without firing the callback. A tap on a label or
 * a call to select(classId) goes through onSelected. onSelected records selectedIndex, rebinds
 * every label so colour and bold follow it, and passes the chosen ClassInfo to the registered
 * SortTypeAction. The list, the index and the callback are public fields, so writing them directly
 * skips the redraw.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.common.entity.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 横排的分类选择条：选中项高亮，点击回调所选分类
 */
public class SortTypeListVView extends RecyclerView {

    public interface SortTypeAction {
        void onSortTypeSelected(ClassInfo classInfo);
    }

    /**
     * Public, but the adapter reads it by position; change it through setDatas so the adapter is
     * notified.
     */
    public final List<ClassInfo> classInfos = new ArrayList<>();
    public int selectedIndex;
    public SortTypeAction sortTypeAction;

    public SortTypeListVView(Context context) {
        this(context, null);
    }

    public SortTypeListVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new SortAdapter());
    }

    public void setDatas(List<ClassInfo> datas) {
        classInfos.clear();
        if (datas != null) {
            classInfos.addAll(datas);
        }
        // With an empty list, index 0 matches no row, so nothing is highlighted.
        selectedIndex = 0;
        getAdapter().notifyDataSetChanged();
    }

    public void setSortTypeAction(SortTypeAction sortTypeAction) {
        this.sortTypeAction = sortTypeAction;
    }

    /**
     * Bounds-checked, so -1 or an index past the end returns null instead of throwing.
     */
    public ClassInfo getItem(int position) {
        return position >= 0 && position < classInfos.size() ? classInfos.get(position) : null;
    }

    /**
     * 分类面向的玩家性别（0 不限，1 男生，2 女生）
     */
    public int getSex(ClassInfo classInfo) {
        // A null category reads as 0.
        return classInfo == null ? 0 : classInfo.getSex();
    }

    /**
     * 选中 id 为 classId 的分类并回调
     */
    public void select(String classId) {
        // A linear search by id where the first match wins; TextUtils.equals treats two nulls as
        // equal. With no match, the selection, scroll position and callback are all left
        // unchanged.
        for (int i = 0; i < classInfos.size(); i++) {
            if (TextUtils.equals(classId, classInfos.get(i).getId())) {
                onSelected(i);
                scrollToPosition(i);
                return;
            }
        }
    }

    private void onSelected(int position) {
        selectedIndex = position;
        // Both the old and the new selected labels change style, so the whole adapter is rebound
        // rather than one item.
        getAdapter().notifyDataSetChanged();
        if (sortTypeAction != null) {
            // Fires on every selection, including a second tap on the label that is already
            // selected.
            sortTypeAction.onSortTypeSelected(classInfos.get(position));
        }
    }

    private class SortAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // 12 dp of horizontal padding and half that vertically, so at density 2.0 that is 24
            // px and 12 px.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(padding, padding / 2, padding, padding / 2);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(classInfos.get(position).getName());
            boolean selected = position == selectedIndex;
            tv.setTextColor(selected ? Color.parseColor("#FF2F80ED") : Color.parseColor("#FF555555"));
            // Fake bold is set in both states because recycled views keep the paint from their
            // last bind.
            tv.getPaint().setFakeBoldText(selected);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelected(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return classInfos.size();
        }
    }
}
