/*
 * Submits game comments and loads comment templates, reporting each stage to the view. The
 * constructor registers for the template and send bus events. Both submit methods set submitting,
 * and only the "BUS_SEND_COMMENT" result clears it, so a second submission is ignored until the
 * first is answered. selectTemplate requests a template, which arrives through onTemplateLoaded.
 */
package app.presenter;

import java.util.List;

import api.CommentApi;
import base.BasePresenter2;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;
import model.CommentTemplate;

/**
 * <p>描    述：游戏评论功能处理类</p>
 */
public class CommentSendPresenter extends BasePresenter2<CommentSendPresenter.CommentSendCallback> {

    /**
     * Guard shared by both submit methods. It stays true if no send result event arrives, which
     * blocks further submissions.
     */
    public boolean submitting = false;

    public CommentSendPresenter(CommentSendCallback callback) {
        super(callback);
        BusEventSender.register(this, "BUS_GET_COMMENT_TEMPLATE");
        BusEventSender.register(this, "BUS_SEND_COMMENT");
    }

    /**
     * 提交普通评论
     */
    public void submitSimpleComment(int appId, String content, String extraData) {
        if (submitting)
            return;
        submitting = true;
        view.onCommentSending();
        // Sends blank comment extra, template id and answer, no images and 0 stars; only extraData
        // is passed through.
        CommentApi.sendComment(appId, content, "", "", "", null, 0, extraData);
    }

    /**
     * 评论提交
     */
    public void submitFullComment(int appId, String content, String appCommentExtra, String tplId, String tplAnswer,
                                  List<String> imgList, float stars) {
        if (submitting)
            return;
        submitting = true;
        view.onCommentSending();
        // The full form passes "" as extraData, the reverse of the simple form.
        CommentApi.sendComment(appId, content, appCommentExtra, tplId, tplAnswer, imgList, stars, "");
    }

    @Override
    public void onBusEvent(String tag, Object... objs) {
        super.onBusEvent(tag, objs);
        if ("BUS_GET_COMMENT_TEMPLATE".equals(tag)) {
            ApiResult apiResult = ApiResultParser.parse(objs);
            if (apiResult.isSuccess()) {
                // A failed template load is ignored, with no callback to the view.
                view.onTemplateLoaded((CommentTemplate) apiResult.getData());
            }
        } else if ("BUS_SEND_COMMENT".equals(tag)) {
            ApiResult apiResult = ApiResultParser.parse(objs);
            if (apiResult.isSuccess()) {
                view.onCommentSent();
            } else {
                // On failure the message goes to the base's showError before the view is told.
                showError(apiResult.getMessage());
                view.onCommentSendFailed();
            }
            // Reset after both outcomes so that a new submission can start.
            submitting = false;
        }
    }

    /**
     * 获取评论模板
     */
    public void selectTemplate(String tplId) {
        CommentApi.requestCommentTemplate(tplId);
    }

    public interface CommentSendCallback {

        /**
         * 评论模板加载完成
         */
        void onTemplateLoaded(CommentTemplate tpl);

        /**
         * 提交失败
         */
        void onCommentSendFailed();

        /**
         * 正在提交
         */
        void onCommentSending();

        /**
         * 提交完成
         */
        void onCommentSent();
    }
}
