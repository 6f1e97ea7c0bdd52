/*
 * Shows a strip of rank titles where one entry is marked selected. Binding colors each title white
 * or hint according to the bean's selected flag. A tap marks only the tapped position as selected,
 * redraws the whole strip and reports the tapped bean to the listener. Selection lives in the
 * beans themselves, so it survives rebinds as long as the same list is kept.
 */
package com.brivivia.android.ui2.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppItemHomeHorRankTitleListBinding;
import com.brivivia.android.ui2.home.bean.HomeGameRankBean;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import java.util.List;

import app.AppContextProvider;

public class HomeHorRankTitleListAdapter extends BaseRecyclerAdapter<HomeGameRankBean, HomeHorRankTitleListAdapter.AppViewHolder> {

    /**
     * May be null; selection still updates, and only the callback is skipped.
     */
    public final OnRankSelectedListener listener;

    public interface OnRankSelectedListener {
        void onRankSelected(HomeGameRankBean bean);
    }

    public HomeHorRankTitleListAdapter(OnRankSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppItemHomeHorRankTitleListBinding binding = AppItemHomeHorRankTitleListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HomeGameRankBean bean = getItem(position);
        if (bean != null) {
            String rankName = bean.getName();
            holder.binding.tvTitle.setText(rankName);
            // Selected state and text color both follow bean.isSelected(), so a recycled title
            // never keeps an earlier row's look.
            holder.binding.tvTitle.setSelected(bean.isSelected());
            if (bean.isSelected()) {
                holder.binding.tvTitle.setTextColor(AppContextProvider.getContext().getResources().getColor(R.color.ppx_text_white));
            } else {
                holder.binding.tvTitle.setTextColor(AppContextProvider.getContext().getResources().getColor(R.color.ppx_text_hint));
            }
            // The click uses the position captured at bind time; the notifyDataSetChanged after
            // each selection rebinds every row and refreshes these captures.
            holder.binding.tvTitle.setOnClickListener(v -> {
                selectRank(position, bean, v);
            });
        }
    }

    /**
     * Sets selected on the entry at position and clears all others, so tapping index 2 of 4 leaves
     * only index 2 selected. It then redraws the strip and calls the listener with the tapped
     * bean.
     */
    private void selectRank(int position, HomeGameRankBean bean, View v) {
        List<HomeGameRankBean> rankList = getDataList();
        if (rankList != null && rankList.size() >= 0) {
            for (int i = 0; i < rankList.size(); i++) {
                HomeGameRankBean other = rankList.get(i);
                if (position == i) {
                    other.setSelected(true);
                } else {
                    other.setSelected(false);
                }
            }
            notifyDataSetChanged();
            //回调
            if (listener != null) {
                listener.onRankSelected(bean);
            }
        }

    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public AppItemHomeHorRankTitleListBinding binding;

        public AppViewHolder(@NonNull AppItemHomeHorRankTitleListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
