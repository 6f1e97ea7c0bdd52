/*
 * Wraps three transfer commands as RequestBuilder calls that return once the response is built:
 * game detail 18101, history detail 18103 and submit 18105. Each has an AsyncLoader method that
 * reports through BusSender. Game detail is handed whole to postResponse, history detail is
 * wrapped in TransferHistoryDetailResp, and submit posts only success or the error message.
 */
package api;

import com.brivivia.android.common.entity.TransferHistoryDetailInfo;

import java.util.HashMap;

import task.AsyncLoader;
import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import resp.TransferGameDetailResp;
import resp.TransferHistoryDetailResp;

public class TransferApi {

    public static ApiResponse buildGameDetailRequest(String gid) {
        return new RequestBuilder(18101, TransferGameDetailResp.class)
                .add("id", gid)
                .build();
    }

    public static ApiResponse gameDetailRequest(final String gid) {
        return buildGameDetailRequest(gid);
    }

    public static ApiResponse buildHistoryDetailRequest(String id) {
        return new RequestBuilder(18103, TransferHistoryDetailInfo.class).add("id", id).build();
    }

    public static ApiResponse historyDetailRequest(final String id) {
        return buildHistoryDetailRequest(id);
    }

    public static ApiResponse buildSubmitRequest(HashMap<String, String> paramMap) {
        // No result type is given, so the caller uses only the success flag and message of this
        // response.
        RequestBuilder rb = new RequestBuilder(18105);
        // A null map sends command 18105 with no added parameters; otherwise each entry becomes
        // one string parameter.
        if (paramMap != null) {
            for (String key : paramMap.keySet()) {
                rb.add(key, paramMap.get(key));
            }
        }
        return rb.build();
    }

    /**
     * Takes a raw HashMap and passes it on with an unchecked conversion to HashMap<String,
     * String>.
     */
    public static ApiResponse submitRequest(final HashMap paramMap) {
        return buildSubmitRequest(paramMap);
    }

    public static void loadTransferGameDetail(final String gid) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse resp = gameDetailRequest(gid);
                BusSender.postResponse(resp, "BUS_GET_TRANSFER_GAME_DETAIL");
            }
        });
    }

    public static void loadTransferHistoryDetail(final String id) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse resp = historyDetailRequest(id);
                if (resp.isSuccess()) {
                    // If the cast or the post throws, the stack trace is printed and no event is
                    // posted for this request.
                    try {
                        // 构造返回数据
                        TransferHistoryDetailResp result = new TransferHistoryDetailResp();
                        result.setInfo((TransferHistoryDetailInfo) resp.getData());
                        BusSender.postSuccessWithData("BUS_GET_TRANSFER_HISTORY_DETAIL", result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    BusSender.postError("BUS_GET_TRANSFER_HISTORY_DETAIL", resp.getMessage());
                }
            }
        });
    }

    /**
     * Only success or the error message is posted; any data in the response is not passed on.
     */
    public static void submitTransferGame(final HashMap<String, String> paramMap) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse resp = submitRequest(paramMap);
                if (resp.isSuccess()) {
                    BusSender.postSuccess("BUS_SUBMIT_TRANSFER_GAME");
                } else {
                    BusSender.postError("BUS_SUBMIT_TRANSFER_GAME", resp.getMessage());
                }
            }
        });
    }

}
