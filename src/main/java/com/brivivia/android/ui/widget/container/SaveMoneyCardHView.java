/*
 * Shows the coupons of a save-money card as a horizontal row of fixed-size tiles built entirely in
 * code. setDatas copies the list and notifies the adapter. onCreateViewHolder builds each tile as
 * a rounded vertical LinearLayout with three TextViews and hands them to CardHolder. CardHolder
 * keeps direct references to those three views, so onBindViewHolder can fill value, limit and
 * title without any ids or layout lookups.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.common.entity.SaveMoneyCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 省钱卡里的券，横向排列：面额、使用门槛、名称
 */
public class SaveMoneyCardHView extends RecyclerView {

    /**
     * The view's own copy of the coupons, which the adapter indexes by position; it is replaced
     * only through setDatas.
     */
    private final List<SaveMoneyCardInfo> cards = new ArrayList<>();

    public SaveMoneyCardHView(@NonNull Context context) {
        this(context, null);
    }

    public SaveMoneyCardHView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new CardAdapter());
    }

    /**
     * A null list empties the row; notifying the whole adapter rebinds every tile.
     */
    public void setDatas(List<SaveMoneyCardInfo> list) {
        cards.clear();
        if (list != null) {
            cards.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The three fields are all TextViews, so the constructor argument order is what decides which
     * view shows value, limit and title; it must match the add order in onCreateViewHolder.
     */
    private static class CardHolder extends ViewHolder {
        final TextView valueView;
        final TextView limitView;
        final TextView titleView;

        CardHolder(LinearLayout itemView, TextView valueView, TextView limitView, TextView titleView) {
            super(itemView);
            this.valueView = valueView;
            this.limitView = limitView;
            this.titleView = titleView;
        }
    }

    private class CardAdapter extends Adapter<CardHolder> {

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // The density converts dp to pixels: at 2.0 a tile is 192 x 176 px, with a 16 px gap
            // after it and a 12 px corner radius.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FFF1E6"));
            background.setCornerRadius(6 * density);
            item.setBackground(background);
            LayoutParams params = new LayoutParams((int) (96 * density), (int) (88 * density));
            params.rightMargin = (int) (8 * density);
            item.setLayoutParams(params);
            TextView value = new TextView(context);
            value.setTextColor(Color.parseColor("#FF5A1F"));
            // setTextSize with a bare float uses sp units, so these sizes follow the user's font
            // scale.
            value.setTextSize(20);
            TextView limit = new TextView(context);
            limit.setTextColor(Color.parseColor("#995A1F"));
            limit.setTextSize(11);
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(11);
            // The title is held to one line and cut with an ellipsis at the end, so a long name
            // cannot push the tile past its fixed 88 dp height.
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            // The add order sets the top-to-bottom order in the vertical layout: value, then
            // limit, then title.
            item.addView(value);
            item.addView(limit);
            item.addView(title);
            return new CardHolder(item, value, limit, title);
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            SaveMoneyCardInfo card = cards.get(position);
            // The currency sign is joined to getValue() by string concatenation, so the value can
            // be of any type.
            holder.valueView.setText("¥" + card.getValue());
            holder.limitView.setText(card.getLimit());
            holder.titleView.setText(card.getTitle());
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}
