/*
 * Reads danmu text in pages and submits new danmu, with both network calls run on AsyncLoader.
 * Results are reported as bus events rather than return values. loadDanmu checks the config before
 * starting loadDanmuList, which walks pages 1 to pageCount through fetchDanmuPage. A failed page
 * is retried after a one-second pause, and the walk gives up after three failures in a row.
 * sendDanmu drops empty text and otherwise runs submitDanmu, which posts the server's response
 * together with the submitted text.
 */
package api;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.DanmuConfig;

import util.BusEventSender;

import paging.PageData;

import java.util.List;

import task.AsyncLoader;
import http.ApiCall;
import http.ApiRequest;
import http.ApiResponse;
import client.ApiClient;

/**
 * 弹幕数据接口
 */
public class DanmuApi {

    /**
     * 循环拉取弹幕数据列表
     */
    public static void loadDanmu(final DanmuConfig danmuConfig, final String id) {
        if (danmuConfig == null) {
            return;
        }
        // 判断是否开启
        if (danmuConfig.getSwitchState() != 1) {
            // Only switch state 1 starts loading; any other value is treated as off.
            return;
        }
        // 判断拉取页数与每页数量
        if (danmuConfig.getPageCount() <= 0 || danmuConfig.getPageSize() <= 0) {
            return;
        }
        // 开启循环拉取弹幕
        AsyncLoader.execute(() -> loadDanmuList(danmuConfig, id));
    }

    /**
     * 循环拉取弹幕数据
     */
    public static void loadDanmuList(DanmuConfig danmuConfig, String id) {
        // 拉取弹幕页数
        int page = danmuConfig.getPageCount();
        // 每页数量
        int pageSize = danmuConfig.getPageSize();
        // 连续请求失败的最大次数
        int maxRquestCount = 3;
        // 当前连续失败次数
        int currentLoadCount = 0;
        // 请求页数；
        for (int i = 0; i < page; i++) {
            // 拉取弹幕页数据
            ApiResponse response = fetchDanmuPage(i + 1, pageSize, id);
            // 如果请求成功
            if (response.isSuccess()) {
                // The cast matches the PageData<String> type that fetchDanmuPage registers for
                // command 10918.
                PageData<String> pageData = (PageData<String>) response.getData();
                List<String> list = pageData.getList();
                // 如果数据为空，结束流程。
                if (list == null || list.size() <= 0) {
                    // An empty or null page stops the whole walk, so later pages are not requested
                    // even if pageCount is larger.
                    return;
                }
                // 数据有效，更当前请去请求数量修改为 0
                currentLoadCount = 0;
                // 通知弹幕数据已加载
                BusEventSender.post("BUS_DANMU_MSG_LOAD", list);
            } else {
                // 请求失败，重试
                currentLoadCount++;
                // Decrementing i cancels the loop's i++, so the same page is requested again.
                // currentLoadCount is reset on every success, so the limit counts consecutive
                // failures only. For example, three failures on page 3 go fail (1, sleep), fail
                // (2, sleep), fail (3, return), which is three attempts and two pauses.
                i--;
                // 连续失败达到上限，结束流程
                if (currentLoadCount >= maxRquestCount) {
                    return;
                }
                try {
                    // The pause blocks the AsyncLoader thread running this loop, not the caller of
                    // loadDanmu.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the retry loop carries on.
                    e.printStackTrace();
                }
            }
        }
    }

    // 发送弹幕到服务端
    public static void sendDanmu(String text, String id) {
        // TextUtils.isEmpty treats null and "" alike, and neither produces a bus event.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AsyncLoader.execute(() -> submitDanmu(id, text));
    }

    // 向服务端提交弹幕信息
    public static void submitDanmu(String id, String text) {
        ApiRequest.Builder requestBuilder = ApiClient.newRequest();
        requestBuilder.param("cmd", 10920);
        requestBuilder.param("id", id);
        requestBuilder.param("content", text);
        ApiRequest apiRequest = requestBuilder.build();
        ApiCall.Builder builder = new ApiCall.Builder();
        builder.setRequest(apiRequest);
        ApiResponse apiResponse = builder.build().execute();
        // The event is posted whether the call succeeded or failed, carrying the response and the
        // original text.
        BusEventSender.post("BUS_DANMU_MSG_SUBMIT", apiResponse, text);
    }


    // 请求弹幕列表
    public static ApiResponse fetchDanmuPage(int page, int pageSize, String id) {
        ApiRequest.Builder requestBuilder = ApiClient.newRequest();
        // Page numbers start at 1, since loadDanmuList passes i + 1.
        requestBuilder.withPaging().setCommand(10918, page, pageSize);
        requestBuilder.param("id", id);
        requestBuilder.param("type", 2);
        ApiRequest apiRequest = requestBuilder.build();
        ApiCall.Builder builder = new ApiCall.Builder();
        builder.setRequest(apiRequest);
        builder.addGenericType(10918, PageData.ofType(String.class));
        ApiCall apiCall = builder.build();
        return apiCall.execute();
    }
}
