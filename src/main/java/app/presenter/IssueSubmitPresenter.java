/*
 * Fetches the feedback form config for one issue type and submits the filled form. Submission runs
 * on a worker thread in three steps. Text fields are copied, each image field's comma-separated
 * local paths are uploaded and replaced by the joined URLs, and the whole map is sent. The
 * submitting flag blocks overlapping submissions and is cleared only when the result callback
 * runs.
 */
package app.presenter;

import android.text.TextUtils;

import com.brivivia.android.common.entity.IssueConfigInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ImageUploadApi;
import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 问题反馈：按问题类型取表单配置，提交填写的内容。图片项的值是以逗号分隔的本地路径，提交前逐张上传换成地址。
 */
public class IssueSubmitPresenter extends BasePresenter2<IssueSubmitPresenter.IssueSubmitCallback> {

    public static final int CMD_ISSUE_CONFIG = 16102;
    public static final int CMD_SUBMIT_ISSUE = 16103;

    /**
     * The issue type used for the config request. submitIssue takes its own typeId argument
     * instead of reading this field.
     */
    public final String typeId;

    /**
     * 提交中再次提交被忽略，结果返回后清除
     */
    public boolean submitting = false;

    public IssueSubmitPresenter(IssueSubmitCallback callback, String typeId) {
        super(callback);
        this.typeId = typeId;
    }

    /**
     * 取该类问题的表单配置
     */
    public void loadIssueConfig() {
        view.onIssueConfigLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // The anonymous TypeToken keeps the generic List<IssueConfigInfo> type so the data
                // can be parsed as a list. The unchecked cast in onResult relies on this.
                return new RequestBuilder(CMD_ISSUE_CONFIG, new TypeToken<List<IssueConfigInfo>>() {
                }.getType()).add("type", typeId).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(ApiResponse response) {
                if (response.isSuccess() && response.getData() != null) {
                    view.onIssueConfigLoaded((List<IssueConfigInfo>) response.getData());
                } else {
                    showError(response.getMessage());
                    view.onIssueConfigLoadFailed();
                }
            }
        });
    }

    /**
     * 提交表单：textParams 为文字与选择项，imageParams 为图片项
     */
    public void submitIssue(final String typeId, final HashMap<String, String> textParams, final HashMap<String, String> imageParams) {
        // A second call while a request is in flight returns without calling the view.
        if (submitting) {
            return;
        }
        submitting = true;
        view.onIssueSubmitting();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // The text params are copied so the caller's map does not change when image URLs
                // are added.
                Map<String, String> fields = new HashMap<>(textParams);
                for (Map.Entry<String, String> entry : imageParams.entrySet()) {
                    // An empty value becomes an empty list instead of going through split, which
                    // would give one empty path. For example, "a.jpg,b.jpg" becomes two paths.
                    List<String> paths = TextUtils.isEmpty(entry.getValue())
                            ? new ArrayList<String>() : Arrays.asList(entry.getValue().split(","));
                    List<String> urls = ImageUploadApi.uploadAll(paths);
                    // A null upload result ends the submit with an error response before the form
                    // request is built, so nothing is sent. The callback still clears submitting.
                    if (urls == null) {
                        return ApiResponse.error("图片上传失败，请重试");
                    }
                    // For example, uploaded URLs u1 and u2 are stored as "u1,u2" under the image
                    // key. This replaces any text value that has the same key.
                    fields.put(entry.getKey(), TextUtils.join(",", urls));
                }
                return new RequestBuilder(CMD_SUBMIT_ISSUE).add("type", typeId).add("fields", fields).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    view.onIssueSubmitted();
                } else {
                    showError(response.getMessage());
                    view.onIssueSubmitFailed();
                }
                // The flag is cleared after the view is notified, on both outcomes, so a new
                // submit is accepted only after this result is handled.
                submitting = false;
            }
        });
    }

    public interface IssueSubmitCallback {
        void onIssueConfigLoading();

        void onIssueConfigLoaded(List<IssueConfigInfo> data);

        void onIssueConfigLoadFailed();

        void onIssueSubmitting();

        void onIssueSubmitted();

        void onIssueSubmitFailed();
    }
}
