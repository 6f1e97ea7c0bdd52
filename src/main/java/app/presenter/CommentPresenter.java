/*
 * Backs a comment list for one target. loadData fetches pages for targetId, and broadcasts drive
 * the rest: sent comments and logins cause a refresh, while deletions are passed to the view. Bus
 * events carry single-comment updates and praise results back to the CommentView. praiseComment
 * only starts the request; its outcome arrives later as the bus event registered in the
 * constructor and becomes onPraiseSuccess or a toast.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.CommentInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import api.CommentApi;
import api.CommentPraiseApi;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;
import util.ToastUtils;

import java.util.ArrayList;

/**
 * 评论list相关
 */
public class CommentPresenter extends BaseListPresenter<CommentPresenter.CommentView, CommentInfo> {

    /**
     * Id of the object whose comments are listed. Every loadData call sends it, so changing it
     * affects the next page request.
     */
    public String targetId;

        public CommentPresenter(CommentView view , String targetId) {
        super(view);
        this.targetId = targetId;
        // Registering here lets the praise result started by praiseComment reach onBusEvent. The
        // tag string must match the one compared there.
        BusEventSender.register(this, "PraiseDL_BUS_TARGET_PRAISE_COMMENT");
    }

    @Override
    public void onBusEvent(String type, Object... args) {
        super.onBusEvent(type, args);
        if (itemUpdateEvent.equals(type)|| itemChangeEvent.equals(type)) {
            /** 评论更新 */
            Object arg1 = null;
            // The updated comment is expected as the second argument. With fewer than two
            // arguments arg1 stays null, and the instanceof check below drops the event.
            if (args != null && args.length > 1) {
                arg1 = args[1];
            }

            if (!(arg1 instanceof CommentInfo)) {
                /** 防呆 */
                return;
            }
            CommentInfo comment = (CommentInfo) arg1;
            view.onCommentUpdated(comment);
            /** 点赞 */
        } else if ("PraiseDL_BUS_TARGET_PRAISE_COMMENT".equals(type)) {
            // On success the view is told; on failure the server message is only shown as a toast,
            // with no view callback.
            ApiResult result = ApiResultParser.parse(args);
            if (result.isSuccess()) {
                view.onPraiseSuccess();
            } else {
                ToastUtils.show(result.getMessage());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, Actions.SEND_COMMENT_SUCCESS) ||
                TextUtils.equals(action, SDKActions.LOGIN_SUCCESS)) {
            refresh();
        } else if (TextUtils.equals(action, Actions.DELETE_COMMENT_SUCCESS)) {
            // getParcelableExtra returns null when the "commentInfo" extra is missing, so
            // onCommentDeleted can receive null.
            view.onCommentDeleted((CommentInfo) intent.getParcelableExtra("commentInfo"));
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        // These three actions match the branches in onReceive.
        actions.add(Actions.SEND_COMMENT_SUCCESS);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(Actions.DELETE_COMMENT_SUCCESS);
    }

    @Override
    public void loadData(String task, int page, String amount) {
        // targetId is passed between task and page, and the trailing 10 is the same on every call.
        CommentApi.getCommentList(task , targetId ,page, amount, 10);
    }

    /**点赞评论，结果通过bus事件返回
     * @param commentId*/

    public void praiseComment(String commentId) {
        CommentPraiseApi.praise(commentId);
    }

    /**
     * 评论list View interface
     */
    public interface CommentView extends BaseListPresenter.BaseListView<CommentInfo> {

        void onCommentUpdated(CommentInfo comment);

        void onCommentDeleted(CommentInfo comment);

        void onPraiseSuccess();
    }
}
