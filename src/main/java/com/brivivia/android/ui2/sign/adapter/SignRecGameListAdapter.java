/*
 * Shows recommended games as welfare rows with icon, name and short intro, an empty extra line and
 * an action labelled "查看". The action button is made non-clickable, so it acts only as a label.
 */
package com.brivivia.android.ui2.sign.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;

/**
 * 签到中心的推荐游戏：图标、名称、简介；点整行进入游戏详情
 */
public class SignRecGameListAdapter extends BaseRecyclerAdapter<AppInfo, WelfareRowHolder> {

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo app = getItem(position);
        holder.setIcon(app.getIcon());
        holder.tvTitle.setText(app.getAppName());
        WelfareRowHolder.setText(holder.tvDesc, app.getSimpleIntro());
        WelfareRowHolder.setText(holder.tvExtra, null);
        holder.setAction("查看", true, null);
        // Runs after setAction so the button does not take taps itself and stays a display-only
        // label.
        holder.tvAction.setClickable(false);
    }

    /**
     * Gives the base adapter the app id of each row.
     */
    @Override
    public String getItemAppId(AppInfo item) {
        return item.getAppId();
    }
}
