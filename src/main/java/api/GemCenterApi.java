/*
 * Loads the GemCenter class list on a background task and posts it on the bus under a
 * caller-supplied tag. A success carries the list of ClassInfo, and a failure carries the response
 * message under the same event key.
 */
package api;

import com.brivivia.android.common.entity.ClassInfo;

import util.BusEventSender;

import java.util.ArrayList;
import java.util.List;

import app.action.ChannelChecker;
import task.AsyncLoader;
import http.ApiResponse;
import request.RequestBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * 游戏中心分类接口
 */
public class GemCenterApi {
    /**
     * The parameters arrive as (tag, topType) and the lambda passes them on in the reverse order
     * that loadGemCenterClassList expects.
     */
    public static void loadGemCenterClassListAsync(int tag, int topType) {
        AsyncLoader.execute(() -> loadGemCenterClassList(topType, tag));
    }


    /**
     * 游戏中心分类列表，按渠道使用 10238 或 10214
     */
    public static void loadGemCenterClassList(int topType, int tag) {
        // app 上该接口 唯一标识和命令号是一致的
        int commandId = ChannelChecker.isSpecialChannel() ? 10238 : 10214;
        // The command id is sent both as the builder's command and as a "cmd" parameter, and the
        // data is parsed as ArrayList<ClassInfo>.
        ApiResponse response = new RequestBuilder(commandId, new TypeToken<ArrayList<ClassInfo>>() {
        }.getType())
                .add("cmd", commandId)
                .add("ptype", 1)
                .add("toptype", topType)
                .build();
        if (response != null && response.isSuccess()) {
            BusEventSender.post("BUS_GET_GEME_CENTER_CLASSLIST", tag, (List) response.getData());
        } else {
            BusEventSender.post("BUS_GET_GEME_CENTER_CLASSLIST", tag, response.getMessage());
        }
    }

}
