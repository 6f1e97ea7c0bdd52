/*
 * Binds game entries from the base adapter's data into a common row of icon, name, benefit tag,
 * info line, summary and download button. After the shared fields are set, onBindItem runs as the
 * last step, so a subclass can add or override bindings on any view in the holder. A null item
 * returns before anything is bound, including the hook.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import app.autodownload.TextViewHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 游戏列表条目的共同样式：图标、名称、福利标签、分类与大小、简介，右侧下载按钮。
 * 各列表的适配器在此基础上只改它们不同的地方。
 */
public class GameItemAdapter extends BaseRecyclerAdapter<AppInfo, GameItemAdapter.ViewHolder> {

    /**
     * Keys each row by its app id; a null item gives a null id.
     */
    @Override
    public String getItemAppId(AppInfo item) {
        return item == null ? null : item.getAppId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo appInfo = getItem(position);
        if (appInfo == null) {
            return;
        }
        // DiskCacheStrategy.DATA keeps only the downloaded source data on disk, not the resized
        // result.
        Glide.with(holder.ivIcon).load(appInfo.getIcon()).diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.app_img_default_icon).into(holder.ivIcon);
        holder.tvName.setText(appInfo.getAppName());
        // The tag view is hidden when the tag name is null or empty and shown otherwise. It is
        // reset on every bind so recycled rows do not keep a stale state.
        holder.tvTag.setVisibility(TextUtils.isEmpty(appInfo.getTagName()) ? View.GONE : View.VISIBLE);
        holder.tvTag.setText(appInfo.getTagName());
        TextViewHelper.bindInfo(holder.tvInfo, holder.tvInfo, appInfo);
        TextViewHelper.bindText(holder.tvSummary, appInfo.getSummary());
        // The button gets this row's app as its tag and is then refreshed, the same order the
        // download list uses.
        holder.btnDownload.setTag(appInfo);
        holder.btnDownload.refresh();
        onBindItem(holder, appInfo, position);
    }

    /**
     * 子类在通用内容之外的绑定
     */
    public void onBindItem(ViewHolder holder, AppInfo appInfo, int position) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvName;
        public final TextView tvTag;
        public final TextView tvInfo;
        public final TextView tvSummary;
        public final BigMagicButton btnDownload;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvSummary = itemView.findViewById(R.id.tv_summary);
            btnDownload = itemView.findViewById(R.id.btn_download);
        }
    }
}
