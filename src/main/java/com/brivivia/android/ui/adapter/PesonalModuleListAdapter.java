/*
 * Shows the modules on the personal page and makes each row a link. A tap first sends an analytics
 * event with the module title and this adapter's page name. It then opens the module's jump target
 * if it has one.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.PersonalMouleInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.action.AppNavigator;

/**
 * “我的”页的功能列表：图标、标题、说明，点击按条目的跳转信息打开页面
 */
public class PesonalModuleListAdapter extends BaseRecyclerAdapter<PersonalMouleInfo, PesonalModuleListAdapter.ViewHolder> {

    /**
     * Sent as the "page" value in every click analytics event.
     */
    public final String pageName;

    public PesonalModuleListAdapter(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Empties the backing list only. No change notification is sent here, so the caller must
     * refresh the RecyclerView itself.
     */
    public void clearData() {
        dataList.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_personal_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final PersonalMouleInfo info = getItem(position);
        Glide.with(holder.ivIcon).load(info.getIcon()).into(holder.ivIcon);
        holder.tvTitle.setText(info.getTitle());
        holder.tvDesc.setText(info.getDesc());
        // The listener is replaced on every bind and captures this position's item. A recycled row
        // therefore always tracks and opens its current module.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", info.getTitle());
                map.put("page", pageName);
                // The event is sent before the null check below, so it fires even for modules
                // without a jump target.
                AnalyticsTracker.track("NEW_ACTION_CLICK_HOMEMINE_MODULE", map);
                if (info.getJumpInfo() != null) {
                    AppNavigator.handleJump(info.getJumpInfo());
                }
            }
        });
    }

    /**
     * Holds the three views looked up once when the row is inflated, so binding does no
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvTitle;
        public final TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
