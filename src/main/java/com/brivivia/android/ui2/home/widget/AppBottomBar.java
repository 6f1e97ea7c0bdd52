/*
 * A horizontal bottom navigation bar built in code. attach lays out one equal-width tab for each
 * entry in ChannelConfig.homeBottomBarInfos. It writes each entry's index back as its position and
 * keeps a matching TabHolder. Clicks are only reported to the listener. The highlight changes only
 * through selectTab, and refresh compares each entry with the selected one by reference.
 * showRedDot and setStyleEnabled change a tab's dot and the bar's shadow.
 */
package com.brivivia.android.ui2.home.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;

import java.util.ArrayList;
import java.util.List;

import channel.ChannelConfig;

/**
 * 首页底部导航栏：按 ChannelConfig.homeBottomBarInfos 排出各 tab（名称、红点），
 * 点击回调 OnItemClickListener，选中项文字为主题色。setStyleEnabled(true) 时（如首页内容已上滑）
 * 栏显出阴影，与滚动的内容分开
 */
public class AppBottomBar extends LinearLayout {

    /**
     * 点击某个 tab
     */
    public interface OnItemClickListener {
        void onItemClick(HomeBottomBarInfo bottomBarInfo);
    }

    /**
     * Text color of tabs that are not selected.
     */
    private static final int COLOR_NORMAL = 0xFF555555;
    /**
     * Text color of the selected tab.
     */
    private static final int COLOR_SELECTED = 0xFF2F80ED;

    /**
     * Parallel to holders: index i in both lists is the tab at position i. attach always rebuilds
     * the two together.
     */
    private final List<HomeBottomBarInfo> infos = new ArrayList<>();
    private final List<TabHolder> holders = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Compared by reference in refresh, so only the same instance taken from the config list
     * highlights a tab. HomeBottomBarInfo has no equals, so an equal copy matches nothing.
     */
    private HomeBottomBarInfo selected;

    private static class TabHolder {
        TextView name;
        View redDot;
    }

    public AppBottomBar(Context context) {
        this(context, null);
    }

    public AppBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * 按当前的底部 tab 数据排出各项，并记下每项的位置
     */
    public void attach(Activity activity) {
        // Clears the views and both lists first, so calling attach again rebuilds the bar instead
        // of adding a second set of tabs.
        removeAllViews();
        infos.clear();
        holders.clear();
        // With no config list the bar is left empty, and showRedDot ignores every position.
        if (ChannelConfig.homeBottomBarInfos == null) {
            return;
        }
        for (int i = 0; i < ChannelConfig.homeBottomBarInfos.size(); i++) {
            final HomeBottomBarInfo info = ChannelConfig.homeBottomBarInfos.get(i);
            // The position is written into the shared config object, so it equals the index that
            // showRedDot expects.
            info.setPosition(i);
            infos.add(info);
            // Zero width with weight 1 gives each tab an equal share. Four tabs each get a quarter
            // of the bar.
            addView(createTab(activity, info), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refresh();
    }

    private View createTab(Context context, final HomeBottomBarInfo info) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout frame = new FrameLayout(context);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        TabHolder holder = new TabHolder();
        holder.name = new TextView(context);
        holder.name.setText(info.getName());
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.name.setGravity(Gravity.CENTER);
        item.addView(holder.name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        frame.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        holder.redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        holder.redDot.setBackground(dot);
        holder.redDot.setVisibility(GONE);
        // The dot is 8dp square at the top center of the tab, pushed 14dp right and 4dp down by
        // its margins. At density 2.0 it is 16px with margins of 28px and 8px.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams((int) (8 * density), (int) (8 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = (int) (14 * density);
        dotParams.topMargin = (int) (4 * density);
        frame.addView(holder.redDot, dotParams);
        holders.add(holder);
        // A click only reports the tab. The highlight moves only if the listener then calls
        // selectTab.
        frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            }
        });
        return frame;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void selectTab(HomeBottomBarInfo info) {
        selected = info;
        refresh();
    }

    public void showRedDot(int position, boolean show) {
        // Positions outside the current tabs, such as -1 or any position before attach, are
        // ignored.
        if (position >= 0 && position < holders.size()) {
            holders.get(position).redDot.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setStyleEnabled(boolean styleEnabled) {
        // 4dp of elevation draws the shadow, and 0 removes it. At density 3.0 this is 12px.
        setElevation(styleEnabled ? 4 * getResources().getDisplayMetrics().density : 0);
    }

    private void refresh() {
        for (int i = 0; i < holders.size(); i++) {
            TabHolder holder = holders.get(i);
            HomeBottomBarInfo info = infos.get(i);
            // Only the tab whose entry is the same object as selected gets the selected color. A
            // null selection leaves every tab in the normal color.
            boolean isSelected = info == selected;
            holder.name.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
