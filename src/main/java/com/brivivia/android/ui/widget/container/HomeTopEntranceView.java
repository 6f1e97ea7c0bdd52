/*
 * Fills a horizontal LinearLayout with shortcut entries from setDatas. Each entry is a 72 dp wide
 * column with a 40 dp icon loaded by Glide over a one-line title. Tapping an entry passes its jump
 * info to AppNavigator. The layout has no scrolling of its own, so a scrolling parent is needed
 * when entries overflow.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.android.common.entity.TopEntranceInfo;
import com.bumptech.glide.Glide;

import java.util.List;

import app.action.AppNavigator;
import app.device.DensityUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 首页快捷入口：一行图标加名称，放在横向滚动容器里，点击按入口的跳转信息跳转
 */
public class HomeTopEntranceView extends LinearLayout {

    /**
     * 滑动引导（先滚到末尾再回到开头）每次进程只演示一次
     */
    public static boolean guideShown = false;

    public HomeTopEntranceView(Context context) {
        this(context, null);
    }

    public HomeTopEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds from scratch each time: old entries are removed, and a null list leaves the row
     * empty.
     */
    public void setDatas(List<TopEntranceInfo> entranceInfos) {
        removeAllViews();
        if (entranceInfos == null) {
            return;
        }
        // Converted once per call, so every entry shares the same size; at density 3 the entries
        // are 216 px wide with 120 px icons.
        int itemWidth = DensityUtil.dp2px(72);
        int iconSize = DensityUtil.dp2px(40);
        // Each info is final so its click listener jumps with that entry's own jump info.
        for (final TopEntranceInfo info : entranceInfos) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            item.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setTextSize(12);
            title.setTextColor(0xFF222222);
            title.setSingleLine(true);
            title.setText(info.getTitle());
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The total width grows with the entry count (72 dp each), which a scrolling parent
            // can then scroll.
            addView(item, new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
            // The icon is requested after it is added to the entry; Glide fills it when the image
            // arrives, with DATA disk caching.
            Glide.with(getContext()).load(info.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(icon);
            // Jump handling depends only on the entry's jump info and not on its position.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.handleJump(info.getJumpInfo());
                }
            });
        }
    }
}
