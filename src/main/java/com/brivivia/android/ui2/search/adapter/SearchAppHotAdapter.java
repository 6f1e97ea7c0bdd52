/*
 * Binds the hot games list. Each row shows a rank, the game icon and name, and an optional tag.
 * The base adapter supplies items through getItem. Tapping a row opens the game's detail page,
 * tagged with the pageSource given at construction.
 */
package com.brivivia.android.ui2.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.action.AppNavigator;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppItemSearchHotBinding;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * app热门游戏
 */
public class SearchAppHotAdapter extends BaseRecyclerAdapter<AppInfo, SearchAppHotAdapter.AppViewHolder> {

    /**
     * entryName and pageSource are kept by the base adapter. pageSource is read again for each new
     * holder.
     */
    public SearchAppHotAdapter(String entryName, String pageSource) {
        setEntryName(entryName);
        setPageSource(pageSource);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppItemSearchHotBinding binding = AppItemSearchHotBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each holder gets its own copy of pageSource, which its click handler uses.
        return new SearchAppHotAdapter.AppViewHolder(binding, getPageSource());
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        // The base binding runs before the row-specific binding.
        super.onBindViewHolder(holder, position);
        holder.bind(getItem(position), position);
    }

    /**
     * Hot Item ViewHolder
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemSearchHotBinding binding;
        public final String pageSource;

        public AppViewHolder(@NonNull AppItemSearchHotBinding binding, String pageSource) {
            super(binding.getRoot());

            this.binding = binding;
            this.pageSource = pageSource;
        }

        private void onItemClick(View view) {
            // The item comes from the root view's tag, which bind sets before attaching this
            // listener.
            AppInfo item = (AppInfo) view.getTag();
            AppNavigator.openGameDetailWithSource(item.getAppId(), item.getAppName(), pageSource);
        }

        public void bind(AppInfo item, int position) {
            // A null item leaves the row showing whatever it was last bound to.
            if (item == null) {
                return;
            }

            // 排序
            if (position == 0) {
                binding.tvRank.setText("");
                binding.tvRank.setBackgroundResource(R.drawable.app_ic_app_search_history_hot_list_one);
            } else if (position == 1) {
                binding.tvRank.setText("");
                binding.tvRank.setBackgroundResource(R.drawable.app_ic_app_search_history_hot_list_two);
            } else if (position == 2) {
                binding.tvRank.setText("");
                binding.tvRank.setBackgroundResource(R.drawable.app_ic_app_search_history_hot_list_three);
            } else {
                binding.tvRank.setText(String.valueOf(position + 1));
                binding.tvRank.setBackground(null);
            }

            // 游戏名字
            binding.tvName.setText(item.getAppName());

            // 游戏图标
            Glide.with(BaseApplication.getAppContext())
                    .load(item.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(binding.ivIcon);

            // Visibility is set in both branches because recycled holders keep the state of their
            // previous item.
            if (TextUtils.isEmpty(item.getTagName())) {
                binding.tvTag.setVisibility(View.GONE);
            } else {
                binding.tvTag.setVisibility(View.VISIBLE);
                binding.tvTag.setText(item.getTagName());
            }

            binding.getRoot().setTag(item);
            binding.getRoot().setOnClickListener(v -> onItemClick(v));
        }
    }
}
