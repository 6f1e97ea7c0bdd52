/*
 * Loads one page of games on a background thread and posts the response together with two time
 * strings read from the page's extra JSON.
 */
package api;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import http.ApiResponse;
import paging.PageData;
import request.RequestBuilder;
import task.AsyncLoader;
import util.BusEventSender;

/**
 * 按开服时间排列的游戏列表（10110）。结果以 (ApiResponse, 开始时间, 结束时间) 发到 tag 上，
 * 时间取自分页数据的附加数据 {"starttime", "endtime"}。
 */
public class AppTimeApi {

    /**
     * 每页条数
     */
    public static final int PAGE_SIZE = 10;

    /**
     * @param listType  开服时间类型，作为 timetype 发送
     * @param num       列表的条数设置（0 为不限），作为 num 发送
     * @param userLabel 用户标签，为空时不发送
     */
    public static void requestAppList(final String tag, final int page, final String lastId, final int listType,
                                      final int num, final String userLabel) {
        // The request and the parsing both run off the calling thread, and the final post is made
        // from that background thread.
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Sends a paged AppInfo request, with a null lastId sent as an empty string.
                RequestBuilder builder = new RequestBuilder(10110, PageData.ofType(AppInfo.class))
                        .add("timetype", listType)
                        .add("page", page)
                        .add("lastid", lastId == null ? "" : lastId)
                        .add("pagesize", PAGE_SIZE)
                        .add("num", num);
                if (!TextUtils.isEmpty(userLabel)) {
                    builder.add("label", userLabel);
                }
                ApiResponse response = builder.build();
                String startTime = "";
                String endTime = "";
                // The times stay empty strings unless the call succeeded and returned paged data
                // with a non-empty extra.
                if (response.isSuccess() && response.getData() instanceof PageData) {
                    String extra = ((PageData<?>) response.getData()).getExtra();
                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            // Extra that is not a JSON object, or a time that is not a primitive,
                            // throws and is caught, keeping any time already read. For example
                            // {"starttime":"10:00"} gives a start of "10:00" and an empty end.
                            JsonObject object = JsonParser.parseString(extra).getAsJsonObject();
                            if (object.has("starttime")) {
                                startTime = object.get("starttime").getAsString();
                            }
                            if (object.has("endtime")) {
                                endTime = object.get("endtime").getAsString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The post happens in every case, failed responses included.
                BusEventSender.post(tag, response, startTime, endTime);
            }
        });
    }
}
