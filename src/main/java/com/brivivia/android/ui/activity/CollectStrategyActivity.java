/*
 * Shows games with collected strategies. CollectStrategyPresenter fetches the data and calls back
 * through the CollectStrategyView methods to show loading, an error or the result. The result
 * arrives as two parallel lists, the game AppInfo list and a StrategyAppInfo list, which
 * StrategyAppAdapter pairs by position, so entry i of each describes the same row. A row tap uses
 * the paired StrategyAppInfo's strategy id to open the detail.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.StrategyAppInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;
import app.presenter.CollectStrategyPresenter;
import loading.LoadingHelper;

/**
 * 收藏攻略：按游戏列出收藏的攻略，点击打开该游戏最新收藏的一篇
 */
public class CollectStrategyActivity extends BaseTitleActivity<CollectStrategyPresenter>
        implements CollectStrategyPresenter.CollectStrategyView {

    public RecyclerView recyclerView;
    public LoadingHelper loadingHelper;
    /**
     * Created with the field so it already exists when createContentView attaches it to the
     * RecyclerView.
     */
    public final StrategyAppAdapter adapter = new StrategyAppAdapter();

    @Override
    public CollectStrategyPresenter createPresenter() {
        return new CollectStrategyPresenter(this);
    }

    @Override
    public View createContentView() {
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("收藏攻略");
        // recyclerView is assigned in createContentView, so this line needs that to have run
        // already.
        loadingHelper = new LoadingHelper(recyclerView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AppInfo>() {
            @Override
            public void onItemClick(int position, AppInfo item) {
                // The clicked AppInfo is ignored and the id comes from the paired entry. A row
                // without a pairing, as when list2 is shorter than the game list, does nothing.
                StrategyAppInfo strategyApp = adapter.getStrategyApp(position);
                if (strategyApp != null) {
                    AppNavigator.openStrategyDetail(strategyApp.getStrategyId());
                }
            }
        });
        // First load; the retry in showError calls the same method again.
        presenter.requestStrategy();
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void showError() {
        loadingHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the full request, which leads again to showLoading and then
                // showError or showStrategyList.
                presenter.requestStrategy();
            }
        });
    }

    @Override
    public void showStrategyList(List<AppInfo> list, List<StrategyAppInfo> list2) {
        // The pairs are replaced before setData, so rows bound during the refresh already see the
        // new strategy list. A null list2 leaves every row without strategy text.
        adapter.strategyApps.clear();
        if (list2 != null) {
            adapter.strategyApps.addAll(list2);
        }
        adapter.setData(list);
        // The count is read after setData, so an empty game list shows the empty state even when
        // strategies exist.
        if (adapter.getItemCount() == 0) {
            loadingHelper.showEmpty();
        } else {
            loadingHelper.showContent();
        }
    }

    /**
     * 游戏图标、名称，收藏的攻略数和最新一篇的标题
     */
    public static class StrategyAppAdapter extends BaseRecyclerAdapter<AppInfo, StrategyAppAdapter.StrategyAppViewHolder> {

        /**
         * Parallel to the adapter's data, so index i here belongs to getItem(i). It is filled by
         * showStrategyList, not by setData.
         */
        public final List<StrategyAppInfo> strategyApps = new ArrayList<>();

        public StrategyAppInfo getStrategyApp(int position) {
            // Returns null instead of throwing: with 3 games and 2 strategy entries, position 2
            // yields null.
            return position >= 0 && position < strategyApps.size() ? strategyApps.get(position) : null;
        }

        @NonNull
        @Override
        public StrategyAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StrategyAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_my_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StrategyAppViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            AppInfo appInfo = getItem(position);
            StrategyAppInfo strategyApp = getStrategyApp(position);
            // No fallback or error image is set, so Glide keeps the placeholder when given a null
            // model for a missing AppInfo.
            Glide.with(holder.itemView.getContext())
                    .load(appInfo == null ? null : appInfo.getIcon())
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(holder.ivAppIcon);
            holder.tvAppName.setText(appInfo == null ? "" : appInfo.getAppName());
            holder.tvContent.setText(strategyApp == null ? "" : strategyApp.getTitle());
            // A strategyNum of 3 gives "收藏3篇"; unpaired rows leave this text empty.
            holder.tvCount.setText(strategyApp == null ? "" : "收藏" + strategyApp.getStrategyNum() + "篇");
        }

        /**
         * Holds the four views looked up once for each inflated row.
         */
        public static class StrategyAppViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivAppIcon;
            final TextView tvAppName;
            final TextView tvContent;
            final TextView tvCount;

            StrategyAppViewHolder(View itemView) {
                super(itemView);
                ivAppIcon = itemView.findViewById(R.id.iv_app_icon);
                tvAppName = itemView.findViewById(R.id.tv_app_name);
                tvContent = itemView.findViewById(R.id.tv_content);
                // The count goes into the layout's praise-number view.
                tvCount = itemView.findViewById(R.id.tv_praise_num);
            }
        }
    }
}
