/*
 * Shows download tasks from the base adapter's data. Each row is bound from the task and its app
 * info, and falls back to the package name when the app info is absent. Progress, size and speed
 * text come from DownloadManager helpers, and the action button is refreshed with the row's app. A
 * long press opens a confirmation dialog. Confirming deletes the task together with its file
 * through DownloadManager, then asks the presenter, if one was given, to reload the list.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import app.presenter.SortedListPresenter;
import dialog.ConfirmDialog;
import download.DownloadManager;
import task.DownloadTask;

/**
 * 下载中心的任务条目：图标、名称、进度、大小与速度，右侧的下载按钮（暂停/继续/安装/启动），
 * 长按删除任务和安装包。条目以任务 tag 为 View 的 tag，页面据此直接刷新进度。
 */
public class DownloadListAdapter extends BaseRecyclerAdapter<DownloadTask, DownloadListAdapter.ViewHolder> {

    /**
     * Page presenter that is refreshed after a deletion. It may be null, in which case the list is
     * not reloaded here.
     */
    public final SortedListPresenter presenter;

    public DownloadListAdapter(SortedListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Keys each task by its app id; a null task maps to a null id.
     */
    @Override
    public String getItemAppId(DownloadTask item) {
        return item == null ? null : item.getAppId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_download_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final DownloadTask task = getItem(position);
        final AppInfo appInfo = task.getAppInfo();
        holder.itemView.setTag(task.getTaskTag());
        Glide.with(holder.ivIcon).load(appInfo == null ? null : appInfo.getIcon())
                .placeholder(R.drawable.app_img_default_icon).into(holder.ivIcon);
        holder.tvName.setText(appInfo == null ? DownloadManager.getApkName(task) : appInfo.getAppName());
        // The same percentage drives both the bar and the label, e.g. 42 puts the bar at 42 and
        // sets the text to "42%".
        int progress = DownloadManager.getProgress(task);
        holder.progressBar.setProgress(progress);
        holder.tvProgress.setText(progress + "%");
        holder.tvFileSize.setText(DownloadManager.getFileSizeText(task));
        // Speed is shown only while the task is downloading. Otherwise the view is hidden and its
        // text is cleared, so a recycled row shows no old speed.
        boolean downloading = task.getStatus() == DownloadTask.STATUS_DOWNLOADING;
        holder.tvSpeed.setVisibility(downloading ? View.VISIBLE : View.GONE);
        holder.tvSpeed.setText(downloading ? DownloadManager.getSpeedText(task) : "");
        // The button receives this row's app as its tag and is then refreshed. A recycled button
        // keeps the previous row's app until its tag is replaced here.
        holder.btnAction.setTag(appInfo);
        holder.btnAction.refresh();
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(v.getContext(), "确定删除该下载任务及安装包？", "删除任务",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DownloadManager.deleteDownload(task, true);
                                if (presenter != null) {
                                    presenter.refresh();
                                }
                            }
                        });
                dialog.show();
                // Returning true consumes the long press, so no ordinary click fires after the
                // dialog opens.
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvName;
        public final ProgressBar progressBar;
        public final TextView tvProgress;
        public final TextView tvFileSize;
        public final TextView tvSpeed;
        public final BigMagicButton btnAction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            progressBar = itemView.findViewById(R.id.app_downloading_progressbar);
            tvProgress = itemView.findViewById(R.id.app_tv_progress);
            tvFileSize = itemView.findViewById(R.id.app_tv_file_size);
            tvSpeed = itemView.findViewById(R.id.app_tv_speed);
            btnAction = itemView.findViewById(R.id.btn_action);
        }
    }
}
