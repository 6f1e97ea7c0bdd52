/*
 * Pages comments for one target id in a chosen sort order and reloads on login and comment
 * broadcasts. loadData sends sortIndex and targetId to CommentApi. Refresh and load-more results
 * come back as bus events; onBusEvent reports the total to the view and, on the first refresh
 * only, reposts the page data on "BUS_SEND_COMMENT_LIST". setCommentSort and login or logout
 * reload at once, while send, delete or praise broadcasts reload after two seconds.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.CommentInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import api.CommentApi;
import app.device.ActivityUtils;
import request.BusSender;
import paging.PageData;
import result.ApiResultParser;

/**
 * <p>描    述：评论列表信息管理</p>
 */
public class CommentListPage extends BaseListPresenter<CommentListPage.CommentListCallback, CommentInfo> {
    // 目标id
    public String targetId;
    // 评论排序
    public int sortIndex = 0;
    /**
     * Cleared once the first refresh result has been reposted, so later refreshes, including sort
     * changes, are not reposted.
     */
    public boolean firstLoad = true;

    public CommentListPage(CommentListCallback callback, String targetId) {
        super(callback);
        this.targetId = targetId;
    }

    @Override
    public void onBusEvent(String tag, Object... objs) {
        super.onBusEvent(tag, objs);
        if (refreshEvent.equals(tag) || loadMoreEvent.equals(tag)) {
            // The page data is the parsed result's data, as the base presenter reads it.
            Object param = ApiResultParser.parse(objs).getData();

            if (!(param instanceof PageData))
                return;

            PageData pageData = (PageData) param;

            // The view is cast to Fragment, so the callback passed in must be a Fragment or this
            // cast throws.
            if (!ActivityUtils.isAlive((Fragment) view))
                return;

            view.onCommentCount(pageData.getTotal());

            // Load-more results never repost; only a refresh while firstLoad is still true does.
            if (refreshEvent.equals(tag) && firstLoad) {
                BusSender.post("BUS_SEND_COMMENT_LIST", pageData);
                firstLoad = false;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, SDKActions.LOGOUT_SUCCESS) || TextUtils.equals(action, SDKActions.LOGIN_SUCCESS)) {
            refresh();
        } else if (TextUtils.equals(action, Actions.DELETE_COMMENT_SUCCESS)
                || TextUtils.equals(action, Actions.PRAISE_COMMENT_SUCCESS)
                || TextUtils.equals(action, Actions.SEND_COMMENT_SUCCESS)) {
            CommentInfo commentInfo = intent.getParcelableExtra("commentInfo");
            // A broadcast without commentInfo always refreshes. One with commentInfo refreshes
            // only when its AppInfo's app id equals targetId, and one whose AppInfo is null is
            // ignored.
            if (commentInfo == null || (commentInfo.getAppInfo() != null
                    && TextUtils.equals(targetId, commentInfo.getAppInfo().getAppId()))) {
                // The reload waits 2000 ms. A Handler built with no argument binds to the calling
                // thread's Looper, so onReceive must run on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        // Adds exactly the five actions onReceive tests for; super.addActions is not called here.
        actions.add(Actions.SEND_COMMENT_SUCCESS);
        actions.add(Actions.DELETE_COMMENT_SUCCESS);
        actions.add(Actions.PRAISE_COMMENT_SUCCESS);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    /**
     * 设置评论排序
     */
    public void setCommentSort(int index) {
        this.sortIndex = index;
        refresh();
    }

    /**
     * 加载列表数据
     */
    @Override
    public void loadData(String oldCursor, int pageSize, String extraData) {
        CommentApi.requestCommentList(oldCursor, sortIndex, targetId, pageSize, extraData, 10);
    }

    /**
     * 设置目标id
     */
    public void setTargetId(String targetId) {
        // Only stores the id. The next load, for example from refresh, sends it, and onReceive
        // compares broadcasts against it right away.
        this.targetId = targetId;
    }

    public interface CommentListCallback extends
            BaseListPresenter.BaseListView<CommentInfo> {
        /**
         * 总评论数
         */
        void onCommentCount(int totalComment);
    }
}
