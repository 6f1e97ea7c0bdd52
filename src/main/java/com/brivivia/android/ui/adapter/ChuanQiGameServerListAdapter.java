/*
 * Adds to each GameItemAdapter row a summary line built from the first server in the game's server
 * list.
 */
package com.brivivia.android.ui.adapter;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ServerInfo;

import java.util.List;

import app.autodownload.TextViewHelper;

/**
 * 开服列表：游戏条目下方显示最近一个服的开服时间和服名
 */
public class ChuanQiGameServerListAdapter extends GameItemAdapter {

    @Override
    public void onBindItem(ViewHolder holder, AppInfo appInfo, int position) {
        List<ServerInfo> servers = appInfo.getServerList();
        // A null list, an empty list or a null first entry leaves the summary untouched; for
        // example, open time text T and server S give 'T S'.
        if (servers != null && !servers.isEmpty() && servers.get(0) != null) {
            ServerInfo server = servers.get(0);
            TextViewHelper.bindText(holder.tvSummary, server.getOpenTimeText() + " " + server.getServerName());
        }
    }
}
