/*
 * Loads one page of task-centre tasks in the background and posts it under the caller's tag. The
 * parsed page may carry an extra JSON string; when present, its fields are posted as additional
 * bus arguments. Otherwise, or when parsing fails, only the response is posted, so receivers must
 * accept both argument shapes.
 */
package api;

import android.text.TextUtils;

import com.brivivia.android.common.entity.MakeMoneyTaskInfo;

import org.json.JSONObject;

import http.ApiResponse;
import paging.PageData;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 任务中心的任务列表。发到 tag 的参数：接口结果、任务进度提示（HTML）、用户积分（Long）、任务类型名称，
 * 后三项取自分页附加数据的 tips / integral / typename，没有附加数据时只发接口结果。
 */
public class TaskListApi {

    public static final int CMD_TASK_CENTER_LIST = 11207;

    public static void requestList(final String tag, final int taskType, final int page, final String lastId, final int pageSize) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_TASK_CENTER_LIST, PageData.ofType(MakeMoneyTaskInfo.class))
                        .add("tasktype", taskType)
                        .add("page", page)
                        .add("lastid", lastId == null ? "" : lastId)
                        .add("pagesize", pageSize)
                        .build();
                String extra = response.getData() instanceof PageData ? ((PageData<?>) response.getData()).getExtra() : null;
                if (TextUtils.isEmpty(extra)) {
                    BusSender.postResponse(response, tag);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(extra);
                    // optString and optLong do not throw for missing keys: absent tips or typename
                    // become empty strings and an absent integral becomes 0L.
                    BusSender.post(tag, response, object.optString("tips"), Long.valueOf(object.optLong("integral")),
                            object.optString("typename"));
                } catch (Exception e) {
                    BusSender.postResponse(response, tag);
                }
            }
        });
    }
}
