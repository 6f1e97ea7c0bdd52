package request;

import android.text.TextUtils;

import com.brivivia.android.common.entity.MakeMoneyTaskInfo;

import org.json.JSONObject;

import entity.MakeMoneyInfo;
import entity.TaskListResult;
import http.ApiResponse;
import paging.PageData;
import task.AsyncLoader;

/**
 * 赚积分任务接口：任务赚金页的推荐入口、按类型分页的任务列表、回归任务页数据。
 */
public class TaskApi {

    public static final int CMD_RECOMMEND = 11201;
    public static final int CMD_TASK_LIST = 11202;
    public static final int CMD_TASK_PAGE = 11203;

    /**
     * 任务赚金页数据，发到 BUS_MAKE_MONEY_LOAD_RECOMMEND_TAKS_LIST
     */
    public static void loadRecommend() {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_RECOMMEND, MakeMoneyInfo.class).build();
                BusSender.postResponse(response, "BUS_MAKE_MONEY_LOAD_RECOMMEND_TAKS_LIST");
            }
        });
    }

    /**
     * 一页某类型的任务。发到 tag 的参数：接口结果、规则（HTML）、用户积分（Long）、活动时间文案，
     * 后三项取自分页附加数据的 rule / coin / time，没有附加数据时只发接口结果。
     */
    public static void loadTasks(final String tag, final int type, final int page, final String lastId, final int pageSize) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_TASK_LIST, PageData.ofType(MakeMoneyTaskInfo.class))
                        .add("type", type)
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
                    BusSender.post(tag, response, object.optString("rule"), Long.valueOf(object.optLong("coin")),
                            object.optString("time"));
                } catch (Exception e) {
                    BusSender.postResponse(response, tag);
                }
            }
        });
    }

    /**
     * 某类型任务的整页数据（回归任务为 5），发到 BUS_LOAD_MAKE_MONEY_TASK_LIST_DATA_BY_TYPE
     */
    public static void loadTaskList(final int type) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_TASK_PAGE, TaskListResult.class)
                        .add("type", type)
                        .build();
                BusSender.postResponse(response, "BUS_LOAD_MAKE_MONEY_TASK_LIST_DATA_BY_TYPE");
            }
        });
    }
}
