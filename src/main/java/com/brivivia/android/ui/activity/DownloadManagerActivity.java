/*
 * Lists download tasks supplied by SortedListPresenter, reloading on every onResume and on
 * pull-to-refresh. An item change redraws the whole list, while progress callbacks patch the
 * matching visible row directly, found by its view tag, without rebinding it. Only progress
 * callbacks whose percent argument equals 3 are handled.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.DownloadListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import task.DownloadTask;

import download.DownloadManager;

import app.presenter.SortedListPresenter;

/**
 * 下载中心
 *
 */
public class DownloadManagerActivity extends BaseListActivity<SortedListPresenter, DownloadTask> implements SortedListPresenter.SortedListView {

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_common_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的下载");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads each time the screen returns to the foreground, not only on first
        // creation.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<DownloadTask, ?> createAdapter() {
        // The adapter receives the presenter so rows can act through it.
        return new DownloadListAdapter(presenter);
    }

    @Override
    public void onItemClick(int pos, DownloadTask data) {

    }

    @Override
    public SortedListPresenter createPresenter() {
        return new SortedListPresenter(this);
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onItemChanged(DownloadTask task, int pos) {
        if (adapter != null) {
            // Any change redraws every row, whatever pos is.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadProgress(DownloadTask task, int percent) {
        // Callbacks with any other percent value are ignored.
        if (percent == 3) {
            String tag = task.getTaskTag();
            // Finds only a row whose view is tagged with this task's tag; a row that is off-screen
            // or not yet bound yields null and is skipped.
            View itemView = recyclerView.findViewWithTag(tag);
            if (itemView != null) {
                ProgressBar pgbProgress = itemView.findViewById(R.id.app_downloading_progressbar);
                TextView tvProgress = itemView.findViewById(R.id.app_tv_progress);
                TextView tvFileSize = itemView.findViewById(R.id.app_tv_file_size);
                TextView tvSpeed = itemView.findViewById(R.id.app_tv_speed);
                // The bar and the text share one progress value, so 42 sets the bar to 42 and
                // shows 42%; the speed label is made visible when it is first filled.
                pgbProgress.setProgress(DownloadManager.getProgress(task));
                tvProgress.setText(DownloadManager.getProgress(task) + "%");
                tvFileSize.setText(DownloadManager.getFileSizeText(task));
                tvSpeed.setVisibility(View.VISIBLE);
                tvSpeed.setText(DownloadManager.getSpeedText(task));
            }
        }
    }
}
