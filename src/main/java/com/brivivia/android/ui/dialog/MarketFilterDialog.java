/*
 * Builds a two-section picker of category choices and price-range choices. The current selection
 * lives in selectedClassKey, selectedMin and selectedMax rather than in the views. The constructor
 * copies the lists and wires the reset and confirm buttons. onCreate then creates one TextView per
 * choice and tags it with the category key or the PriceRangeInfo object it stands for. Every
 * click, and setFilterValues, only changes those fields and calls refreshChoices, which colours
 * each choice by comparing its tag with the fields; the listener hears only from the two buttons,
 * through notifyFilter.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.common.entity.PriceRangeInfo;

import java.util.ArrayList;
import java.util.List;

import api.GoodsApi;
import dialog.BaseDialog;

/**
 * 交易市场的筛选：按游戏分类和价格区间。没有给价格区间时用服务端下发的区间（GoodsApi.priceRanges），
 * 再没有就用默认的几档。分类 id 为 "0" 的一项是“全部”，选它等于不按分类筛选。
 * 确定时把最低价、最高价（0 为不限）、分类 id（不限为空串）和区间文字交给监听者；“重置”清空筛选。
 */
public class MarketFilterDialog extends BaseDialog {

    /**
     * Receives the fields as they stand: on reset rangeText is an empty string, and on confirm it
     * is the form getRangeText builds.
     */
    public interface OnFilterListener {
        void onFilterChanged(int minValue, int maxValue, String classKey, String rangeText);
    }

    /**
     * These are the dialog's own lists, so later changes to the lists the caller passed do not
     * change the choices built in onCreate.
     */
    public final List<ClassInfo> classInfos = new ArrayList<>();
    public final List<PriceRangeInfo> priceRanges = new ArrayList<>();
    public OnFilterListener onFilterListener;

    /**
     * A category choice is highlighted when its tag equals this key, so the empty default matches
     * the entry whose id is "0".
     */
    public String selectedClassKey = "";
    public int selectedMin;
    public int selectedMax;

    public GridLayout gridClass;
    public GridLayout gridPrice;

    public MarketFilterDialog(Context context, List<ClassInfo> classInfos, List<PriceRangeInfo> priceRanges) {
        super(context);
        if (classInfos != null) {
            this.classInfos.addAll(classInfos);
        }
        // A null or empty argument falls through to the server ranges and then to the built-in
        // ones, so priceRanges always has at least one entry after construction.
        if (priceRanges != null && !priceRanges.isEmpty()) {
            this.priceRanges.addAll(priceRanges);
        } else if (GoodsApi.priceRanges != null && !GoodsApi.priceRanges.isEmpty()) {
            this.priceRanges.addAll(GoodsApi.priceRanges);
        } else {
            // An upper bound of 0 is open, so (500, 0) is read as 500 and above, and getRangeText
            // turns it into "500--1".
            this.priceRanges.add(new PriceRangeInfo(0, 0, "不限"));
            this.priceRanges.add(new PriceRangeInfo(0, 50, "50元以下"));
            this.priceRanges.add(new PriceRangeInfo(50, 200, "50-200元"));
            this.priceRanges.add(new PriceRangeInfo(200, 500, "200-500元"));
            this.priceRanges.add(new PriceRangeInfo(500, 0, "500元以上"));
        }
        setMessageLayout(R.layout.app_dialog_market_filter);
        setTitleText("筛选");
        // Reset sets the selection back to no category and the (0, 0) range, then reports it with
        // an empty range text.
        setCancelButton("重置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedClassKey = "";
                selectedMin = 0;
                selectedMax = 0;
                notifyFilter("");
            }
        });
        setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyFilter(getRangeText());
            }
        });
    }

    /**
     * 打开时选中当前的筛选
     */
    public void setFilterValues(int minValue, int maxValue, String classKey, String rangeText) {
        // Negative bounds are clamped to 0; for example (-5, 300) is stored as (0, 300).
        selectedMin = Math.max(minValue, 0);
        selectedMax = Math.max(maxValue, 0);
        // A "0" or null key is stored as the empty key, which matches how onCreate tags the
        // all-categories entry.
        selectedClassKey = "0".equals(classKey) || classKey == null ? "" : classKey;
        // Before onCreate the grids are null, so refreshChoices returns early; the refreshChoices
        // call at the end of onCreate applies these values later.
        refreshChoices();
    }

    public void setOnFilterListener(OnFilterListener listener) {
        this.onFilterListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridClass = findViewById(R.id.grid_filter_class);
        gridPrice = findViewById(R.id.grid_filter_price);
        // The category heading is hidden when no categories were given.
        findViewById(R.id.tv_filter_class_title).setVisibility(classInfos.isEmpty() ? View.GONE : View.VISIBLE);
        for (final ClassInfo classInfo : classInfos) {
            // The "0" entry is tagged with the empty key so that it matches the cleared selection;
            // a missing name is shown as "全部".
            final String key = "0".equals(classInfo.getId()) ? "" : classInfo.getId();
            String name = TextUtils.isEmpty(classInfo.getName()) ? "全部" : classInfo.getName();
            addChoice(gridClass, name, key, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedClassKey = key;
                    refreshChoices();
                }
            });
        }
        // Each price choice is tagged with its PriceRangeInfo, which refreshChoices reads back to
        // compare min and max.
        for (final PriceRangeInfo range : priceRanges) {
            addChoice(gridPrice, range.getText(), range, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedMin = range.getMin();
                    selectedMax = range.getMax();
                    refreshChoices();
                }
            });
        }
        refreshChoices();
    }

    /**
     * Width 0 with column weight 1 makes the cells in a row share the width equally. Padding is
     * 8dp converted to pixels (24 px at density 3.0), and each margin is half of that.
     */
    public void addChoice(GridLayout grid, String text, Object tag, View.OnClickListener listener) {
        TextView choice = new TextView(getContext());
        choice.setText(text);
        choice.setTag(tag);
        choice.setGravity(Gravity.CENTER);
        choice.setTextSize(13);
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        choice.setPadding(padding, padding, padding, padding);
        choice.setOnClickListener(listener);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
        grid.addView(choice, params);
    }

    /**
     * 选中的一项用主题色显示
     */
    public void refreshChoices() {
        // Nothing can be coloured before onCreate has found the grids.
        if (gridClass == null) {
            return;
        }
        int normal = getContext().getResources().getColor(R.color.ppx_text_content);
        int selected = getContext().getResources().getColor(R.color.ppx_theme);
        for (int i = 0; i < gridClass.getChildCount(); i++) {
            TextView view = (TextView) gridClass.getChildAt(i);
            // Category tags are strings, so a choice is selected when its key equals
            // selectedClassKey, and the empty key selects the "0" entry.
            boolean isSelected = TextUtils.equals((String) view.getTag(), selectedClassKey);
            view.setSelected(isSelected);
            view.setTextColor(isSelected ? selected : normal);
        }
        for (int i = 0; i < gridPrice.getChildCount(); i++) {
            TextView view = (TextView) gridPrice.getChildAt(i);
            PriceRangeInfo range = (PriceRangeInfo) view.getTag();
            // Both bounds must match, so two ranges with the same min and max would both be
            // highlighted.
            boolean isSelected = range.getMin() == selectedMin && range.getMax() == selectedMax;
            view.setSelected(isSelected);
            view.setTextColor(isSelected ? selected : normal);
        }
    }

    /**
     * 与 GoodsFilter.getRangeText 相同的写法
     */
    public String getRangeText() {
        // Writes min-max with an open top shown as -1: (50, 200) gives "50-200", (500, 0) gives
        // "500--1" and (0, 0) gives "0--1".
        return selectedMin + "-" + (selectedMax <= 0 ? -1 : selectedMax);
    }

    /**
     * Reports the current fields and does nothing when no listener is set; this method does not
     * dismiss the dialog itself.
     */
    public void notifyFilter(String rangeText) {
        if (onFilterListener != null) {
            onFilterListener.onFilterChanged(selectedMin, selectedMax, selectedClassKey, rangeText);
        }
    }
}
