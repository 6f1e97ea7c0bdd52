/*
 * Binds search result rows. Each row shows the name, icon, optional tag and summary, info and
 * extra text through TextViewHelper, and a state view fed from the item. The base adapter supplies
 * items through getItem. Tapping a row opens the game's detail page with the pageSource given at
 * construction.
 */
package com.brivivia.android.ui2.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.action.AppNavigator;
import app.autodownload.TextViewHelper;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppItemSearchResultBinding;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * app搜索结果
 */
public class SearchAppResultAdapter extends BaseRecyclerAdapter<AppInfo, SearchAppResultAdapter.AppViewHolder> {

    public SearchAppResultAdapter(String entryName, String pageSource) {
        setEntryName(entryName);
        setPageSource(pageSource);
    }

    @NonNull
    @Override
    public SearchAppResultAdapter.AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppItemSearchResultBinding itemBinding = AppItemSearchResultBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // pageSource is read from the base adapter when each holder is created, and the holder
        // keeps it for clicks.
        return new SearchAppResultAdapter.AppViewHolder(itemBinding, getPageSource());

    }

    @Override
    public void onBindViewHolder(@NonNull SearchAppResultAdapter.AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(getItem(position));
    }


    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemSearchResultBinding binding;
        public final String pageSource;

        public AppViewHolder(@NonNull AppItemSearchResultBinding binding, String pageSource) {
            super(binding.getRoot());
            this.binding = binding;
            this.pageSource = pageSource;
        }

        private void onItemClick(View view) {
            // Reads the AppInfo stored as the root view's tag during bind.
            AppInfo item = (AppInfo) view.getTag();
            AppNavigator.openGameDetailWithSource(item.getAppId(), item.getAppName(), pageSource);
        }

        public void bind(AppInfo item) {
            // A null item leaves the recycled row unchanged.
            if (item == null) {
                return;
            }

            binding.tvName.setText(item.getAppName());

            // 游戏图标
            Glide.with(BaseApplication.getAppContext())
                    .load(item.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(binding.ivIcon);

            if (TextUtils.isEmpty(item.getTagName())) {
                binding.tvTag.setVisibility(View.GONE);
            } else {
                binding.tvTag.setVisibility(View.VISIBLE);
                binding.tvTag.setText(item.getTagName());
            }

            // The summary is hidden when empty but its text is still set, so a recycled row never
            // keeps the old summary.
            binding.tvSummary.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
            binding.tvSummary.setText(item.getSummary());

            // Info and extra text are laid out by TextViewHelper from the item and its extra text.
            TextViewHelper.bindInfo(binding.infoLayout, binding.infoText, item);
            TextViewHelper.bindText(binding.extraView, item.getExtraText());

            binding.stateView.setData(item.getStateData());

            // The tag is stored before the listener is attached, so onItemClick always finds the
            // current item.
            binding.getRoot().setTag(item);
            binding.getRoot().setOnClickListener(this::onItemClick);
        }
    }
}
