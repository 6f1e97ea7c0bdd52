/*
 * Lists comment messages and keeps the id of the newest one until the page becomes visible, then
 * saves it through SettingsStore as the last id. updateLatestId takes the first item of a
 * refreshed list or of a loaded first page. setUserVisibleHint writes the id and clears it, so
 * each id is stored once.
 */
package com.brivivia.android.ui.fragment;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.CommentMsgInfo;
import com.brivivia.android.ui.adapter.CommentMsgListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.action.AppNavigator;
import app.device.SettingsStore;
import stats.EventTracker;
import app.presenter.CommentMsgPresenter;
import paging.PageData;

import java.util.List;

public class CommentMsgFragment extends BaseListFragment<CommentMsgPresenter, CommentMsgInfo> {

    public static CommentMsgFragment newInstance() {
        return new CommentMsgFragment();
    }

    @Override
    @Nullable
    public BaseRecyclerAdapter<CommentMsgInfo, ?> createAdapter() {
        return new CommentMsgListAdapter();
    }

    @Override
    public CommentMsgPresenter createPresenter() {
        return new CommentMsgPresenter(this);
    }

    /**
     * Id waiting to be saved; null when there is nothing to write.
     */
    public String pendingReadId;

    public final void updateLatestId(List<CommentMsgInfo> msgList) {
        if (msgList != null && msgList.size() > 0) {
            // The first item is taken as the newest; a null or empty list leaves the earlier
            // pending id as it was.
            pendingReadId = msgList.get(0).getMsgId();
        }
    }

    @Override
    public void onDataRefreshed(PageData<CommentMsgInfo> data, boolean dataFromCache) {
        super.onDataRefreshed(data, dataFromCache);
        updateLatestId(data.getList());
    }

    @Override
    public void onDataLoaded(PageData<CommentMsgInfo> data, boolean dataFromCache) {
        super.onDataLoaded(data, dataFromCache);
        // Only page 1 updates the id, so loading later pages does not replace it with ids from
        // further down the list.
        if (listCallback.getCurrentPage() == 1) {
            updateLatestId(data.getList());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventTracker.onEvent("OPEN_MSG_COMMENT_COMMUNION");
        }
        // The id is cleared after writing, so showing the page again does not write again until a
        // new first page arrives.
        if (isVisibleToUser && pendingReadId != null) {
            SettingsStore.getInstance().setCommentMsgLastId(pendingReadId);
            pendingReadId = null;
        }
    }

    @Override
    public void onItemClick(int position, CommentMsgInfo obj) {
        if (obj != null) {
            AppNavigator.handleJump(obj.getLinkInfo());
        }
    }
}
