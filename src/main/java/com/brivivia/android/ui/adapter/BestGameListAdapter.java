/*
 * GameItemAdapter subclass that keeps the list, host fragment and H5 flag it is given. When
 * showDiscount is set, it writes each game's discount into the row's tag view through
 * TextViewHelper.
 */
package com.brivivia.android.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.AppInfo;

import app.autodownload.TextViewHelper;

/**
 * 精选游戏列表（H5 游戏的按钮为“秒开”，由按钮状态给出）；折扣列表在名称旁显示折扣
 */
public class BestGameListAdapter extends GameItemAdapter {

    public final RecyclerView recyclerView;
    public final Fragment fragment;
    public final boolean isH5;
    public final boolean showDiscount;

    public BestGameListAdapter(RecyclerView recyclerView, Fragment fragment, boolean isH5) {
        // Defaults showDiscount to false.
        this(recyclerView, fragment, isH5, false);
    }

    public BestGameListAdapter(RecyclerView recyclerView, Fragment fragment, boolean isH5, boolean showDiscount) {
        this.recyclerView = recyclerView;
        this.fragment = fragment;
        this.isH5 = isH5;
        this.showDiscount = showDiscount;
    }

    @Override
    public void onBindItem(ViewHolder holder, AppInfo appInfo, int position) {
        // Without the flag, onBindItem changes nothing.
        if (showDiscount) {
            TextViewHelper.setDiscount(holder.tvTag, appInfo.getDiscount());
        }
    }
}
