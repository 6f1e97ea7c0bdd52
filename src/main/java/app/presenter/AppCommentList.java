/*
 * Loads a paged list of AppInfo items for one of two comment list types. It also reacts to a
 * separate comment-list bus event and to a video-praise broadcast. The constructor registers for
 * "BUS_GET_COMMENTS_LIST", so onBusEvent can parse that result and hand the total and comments to
 * the view. Paging goes through ListLoader from loadData. addActions adds the praise action so the
 * base delivers it to onReceive, which notifies the view only when commentType is 1.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.CommentInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

import api.CommentDeleteApi;
import app.device.ActivityUtils;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;
import loader.ListLoader;
import model.CommentListResult;

/**
 * <p>描    述：游戏评论列表逻辑封装</p>
 */
public class AppCommentList extends BaseListPresenter<AppCommentList.AppCommentCallback, AppInfo> {
    /**
     * 列表类型
     */
    public int commentType;

    public AppCommentList(AppCommentCallback callback, int commentType) {
        super(callback);
        this.commentType = commentType;
        // Registration happens in the constructor, so each instance receives the comments-list
        // event from the moment it is created.
        BusEventSender.register(this, "BUS_GET_COMMENTS_LIST");
    }

    @Override
    public void onBusEvent(String tag, Object... objs) {
        super.onBusEvent(tag, objs);
        // Runs after super.onBusEvent, so the base still sees every event; only the view calls
        // below are skipped once the host is gone.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        if ("BUS_GET_COMMENTS_LIST".equals(tag)) {
            ApiResult result = ApiResultParser.parse(objs);
            if (result.isSuccess()) {
                // The data is cast straight to CommentListResult on success; a failed result is
                // ignored without telling the view.
                CommentListResult listResult = (CommentListResult) result.getData();
                view.onCommentsLoaded(listResult.getTotal(), listResult.getComments());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(Actions.REFRESH_PRAISED_GAME_VIDEO, intent.getAction())) {
            if (commentType == 1)
                view.onVideoPraiseRefreshed();
        }
    }

    @Override
    public void addActions(ArrayList actions) {
        super.addActions(actions);
        actions.add(Actions.REFRESH_PRAISED_GAME_VIDEO);
    }

    /**
     * 加载列表数据
     */
    @Override
    public void loadData(String oldCursor, int pageSize, String extraData) {
        // Type 1 selects 10916 and any other value selects 10915; for example, commentType 0 loads
        // with 10915. Items are built as AppInfo.
        ListLoader.load(oldCursor, pageSize, extraData, commentType == 1 ? 10916 : 10915, 10, AppInfo.class, false);
    }

    /**
     * 删除评论
     */
    public void deleteComment(String id) {
        // Only issues the delete call; nothing here updates the loaded list or the view.
        CommentDeleteApi.delete(id);
    }

    public interface AppCommentCallback extends
            BaseListPresenter.BaseListView<AppInfo> {

        /**
         * 评论列表加载完成
         */
        void onCommentsLoaded(String totalComment, List<CommentInfo> commentInfoList);

        /**
         * 喜欢刷新
         */
        void onVideoPraiseRefreshed();
    }
}
