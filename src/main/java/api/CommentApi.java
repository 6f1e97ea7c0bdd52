/*
 * Wraps the comment commands. The comment list goes through ListLoader; the other three methods
 * build their own request in an AsyncLoader task and hand the response to BusSender or
 * BusEventSender under a tag. Reply lists follow the list presenter's tag convention: a first-page
 * tag ends in _REFRESH and is turned into the matching _ITEM_UPDATE tag.
 */
package api;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.android.common.entity.CommentInfo;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import http.ApiResponse;
import loader.ListLoader;
import model.CommentTemplate;
import paging.PageData;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;
import util.BusEventSender;

/**
 * 评论接口：游戏评论列表、评论的回复列表、发表评论/回复/攻略、评价模板。
 */
public class CommentApi {

    public static final int CMD_COMMENT_LIST = 10931;
    public static final int CMD_REPLY_LIST = 10932;
    public static final int CMD_SEND_COMMENT = 10933;
    public static final int CMD_COMMENT_TEMPLATE = 10934;

    /**
     * BaseListPresenter 第一页请求的 tag 后缀
     */
    private static final String REFRESH_SUFFIX = "_REFRESH";

    /**
     * 目标（游戏）的评论，按 sort 排序，一页结果以 tag 发到总线
     */
    public static void requestCommentList(String tag, int sort, String targetId, int page, String lastId, int pageSize) {
        // The filter values go to ListLoader together with the page, lastId, command, page size
        // and the CommentInfo item type.
        Map<String, Object> params = new ArrayMap<>();
        params.put("targetid", targetId);
        params.put("sort", sort);
        ListLoader.load(tag, page, lastId, CMD_COMMENT_LIST, pageSize, CommentInfo.class, false, params);
    }

    /**
     * 一条评论下的回复，一页结果以 tag 发到总线。第一页的附加数据（extra）是这条评论本身，
     * 发到同一列表的条目更新事件（BaseListPresenter.itemUpdateEvent：tag 的前缀加 _ITEM_UPDATE），
     * 参数为 (结果, 评论)。
     */
    public static void getCommentList(final String tag, final String commentId, final int page, final String lastId,
                                      final int pageSize) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_REPLY_LIST, PageData.ofType(CommentInfo.class))
                        .add("commentid", commentId)
                        .add("page", page)
                        .add("lastid", lastId == null ? "" : lastId)
                        .add("pagesize", pageSize)
                        .build();
                // Only a successful response on a tag ending in _REFRESH is checked for the
                // comment.
                if (response.isSuccess() && response.getData() instanceof PageData && tag.endsWith(REFRESH_SUFFIX)) {
                    String extra = ((PageData) response.getData()).getExtra();
                    // The extra is parsed with a new Gson; an empty extra gives no comment and no
                    // update event.
                    CommentInfo comment = TextUtils.isEmpty(extra) ? null : new Gson().fromJson(extra, CommentInfo.class);
                    if (comment != null) {
                        // Strips the suffix and appends the new one, e.g. "REPLY_REFRESH" becomes
                        // "REPLY_ITEM_UPDATE".
                        String updateTag = tag.substring(0, tag.length() - REFRESH_SUFFIX.length()) + "_ITEM_UPDATE";
                        // The update event is sent before the list response, on the same thread.
                        BusEventSender.post(updateTag, response, comment);
                    }
                }
                // The list result is posted in every case, including failures and later pages.
                BusSender.postResponse(response, tag);
            }
        });
    }

    /**
     * 发表评论：type 1 游戏评价、2 攻略评论、4 攻略；contentId 为评论对象，toCommentId 为回复的评论，
     * tplContent 为所选评价模板的内容。图片先上传换成地址。结果发到 BUS_SEND_COMMENT。
     */
    public static void sendComment(final int type, final String contentId, final String toCommentId, final String title,
                                   final String content, final List<String> images, final float score, final String tplContent) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Images are uploaded before the comment request; a null result ends here with an
                // error posted to the same tag, and no comment is sent.
                List<String> imageUrls = ImageUploadApi.uploadAll(images);
                if (imageUrls == null) {
                    BusSender.postError("BUS_SEND_COMMENT", "图片上传失败，请重试");
                    return;
                }
                // Values are added as given, without the null-to-empty replacement used elsewhere,
                // and images holds the uploaded URLs, not the input list.
                ApiResponse response = new RequestBuilder(CMD_SEND_COMMENT)
                        .add("type", type)
                        .add("id", contentId)
                        .add("tocommentid", toCommentId)
                        .add("title", title)
                        .add("content", content)
                        .add("images", imageUrls)
                        .add("score", score)
                        .add("tplcontent", tplContent)
                        .build();
                BusSender.postResponse(response, "BUS_SEND_COMMENT");
            }
        });
    }

    /**
     * 游戏的评价模板，结果（CommentTemplate）发到 BUS_GET_COMMENT_TEMPLATE
     */
    public static void requestCommentTemplate(final String appId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_COMMENT_TEMPLATE, CommentTemplate.class)
                        .add("appid", appId)
                        .build();
                // Posted whether or not the request succeeded.
                BusSender.postResponse(response, "BUS_GET_COMMENT_TEMPLATE");
            }
        });
    }
}
