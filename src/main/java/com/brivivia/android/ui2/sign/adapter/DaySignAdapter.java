/*
 * Draws a sign-in calendar grid out of plain TextViews. The first positions show the header
 * strings, and each later position shows one day from the data list. getItemCount, getItemViewType
 * and onBindViewHolder all split positions at headerList.size(), so with 7 headers, position 9
 * binds day index 2. Signed days get a filled orange circle and today gets an orange ring. Days
 * with empty text get no background.
 */
package com.brivivia.android.ui2.sign.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import model.SignInfo;

/**
 * 签到日历：先是一行星期表头，再是每天一格；已签到的日期高亮，今天加边框
 */
public class DaySignAdapter extends BaseRecyclerAdapter<SignInfo.DayItem, DaySignAdapter.DayHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DAY = 2;

    /**
     * Labels drawn before the days. Changing them through setHeaderList shifts every day position
     * by the new size.
     */
    public final List<String> headerList = new ArrayList<>();

    /**
     * Copies the strings into the adapter's own list, so later edits to the caller's list do not
     * reach it. A null argument leaves the header row empty.
     */
    public void setHeaderList(List<String> headers) {
        headerList.clear();
        if (headers != null) {
            headerList.addAll(headers);
        }
    }

    @Override
    public int getItemCount() {
        return headerList.size() + getDataList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerList.size() ? TYPE_HEADER : TYPE_DAY;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Converts 36dp to pixels, so at density 3.0 each cell is 108px tall.
        int height = (int) (36 * parent.getResources().getDisplayMetrics().density);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(viewType == TYPE_HEADER ? 12 : 14);
        return new DayHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        if (position < headerList.size()) {
            textView.setText(headerList.get(position));
            textView.setTextColor(Color.parseColor("#999999"));
            // A recycled holder may still carry a day circle, so header cells clear the
            // background.
            textView.setBackground(null);
            return;
        }
        SignInfo.DayItem day = getDataList().get(position - headerList.size());
        textView.setText(TextUtils.isEmpty(day.getDay()) ? "" : day.getDay());
        // Only status 1 counts as signed. Any other value is drawn as not signed.
        boolean signed = day.getStatus() == 1;
        textView.setTextColor(signed ? Color.WHITE : Color.parseColor("#333333"));
        // Each bind builds a new drawable so cells never share fill or stroke state.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(signed ? Color.parseColor("#FF7634") : Color.TRANSPARENT);
        if (day.isToday()) {
            background.setStroke(2, Color.parseColor("#FF7634"));
        }
        // Cells with empty day text get no circle or ring, even when flagged as today.
        textView.setBackground(TextUtils.isEmpty(day.getDay()) ? null : background);
    }

    public static class DayHolder extends RecyclerView.ViewHolder {
        public DayHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
