/*
 * Sends a praise for one comment on a background thread and posts the response, success or
 * failure, through BusSender under a fixed tag.
 */
package api;

import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 评论点赞。
 */
public class CommentPraiseApi {

    public static final int CMD_PRAISE_COMMENT = 10935;

    /**
     * 结果发到 PraiseDL_BUS_TARGET_PRAISE_COMMENT
     */
    public static void praise(final String commentId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // The comment id is the only parameter.
                ApiResponse response = new RequestBuilder(CMD_PRAISE_COMMENT)
                        .add("commentid", commentId)
                        .build();
                BusSender.postResponse(response, "PraiseDL_BUS_TARGET_PRAISE_COMMENT");
            }
        });
    }
}
