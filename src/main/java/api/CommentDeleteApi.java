/*
 * Deletes one comment on a background thread and reports the outcome with a broadcast on success
 * or a toast of the server message on failure, with no bus event.
 */
package api;

import android.content.Intent;

import com.brivivia.android.common.core.Actions;

import broadcast.BroadcastSender;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;
import util.ToastUtils;

/**
 * 删除自己的评论。
 */
public class CommentDeleteApi {

    public static final int CMD_DELETE_COMMENT = 10936;

    /**
     * 成功后广播 DELETE_COMMENT_SUCCESS，评论列表随之刷新；失败时提示原因
     */
    public static void delete(final String commentId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_DELETE_COMMENT)
                        .add("commentid", commentId)
                        .build();
                // Nothing is returned to the caller; the broadcast is the only signal of success.
                if (response.isSuccess()) {
                    BroadcastSender.send(new Intent(Actions.DELETE_COMMENT_SUCCESS));
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }
}
