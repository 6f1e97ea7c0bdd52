/*
 * Submits a question or an answer for a game in one request carrying appid, qaid and content. The
 * submitting flag drops repeat calls until the result callback has run.
 */
package app.presenter;

import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 提问与回答：qaId 为空时向游戏提问，否则回答该问题。
 */
public class QASubmitPresenter extends BasePresenter2<QASubmitPresenter.QASubmitCallback> {

    public static final int CMD_SUBMIT_QA = 10943;

    /**
     * 提交中再次提交被忽略，结果返回后清除
     */
    public boolean submitting = false;

    public QASubmitPresenter(QASubmitCallback callback) {
        super(callback);
    }

    public void submitQA(final String appId, final String qaId, final String content) {
        // Repeat calls while a request is pending return without touching the view.
        if (submitting) {
            return;
        }
        submitting = true;
        view.onQASubmitting();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_SUBMIT_QA)
                        .add("appid", appId)
                        .add("qaid", qaId)
                        .add("content", content)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    view.onQASubmitted();
                } else {
                    showError(response.getMessage());
                    view.onQASubmitFailed();
                }
                // The flag is reset after the view is notified, on both success and failure, so it
                // cannot stay set once a result arrives.
                submitting = false;
            }
        });
    }

    public interface QASubmitCallback {
        void onQASubmitting();

        void onQASubmitted();

        void onQASubmitFailed();
    }
}
