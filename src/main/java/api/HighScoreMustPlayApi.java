/*
 * Requests command 10229 with no parameters and expects HighScoreMustPlayInfo back.
 * loadHighScoreMustPlay runs the request on AsyncLoader. On success it wraps the data in a
 * HighScoreMustPlayResp and posts it; otherwise it posts the error message under the same key.
 */
package api;

import com.brivivia.android.common.entity.HighScoreMustPlayInfo;

import task.AsyncLoader;
import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import resp.HighScoreMustPlayResp;
import com.google.gson.reflect.TypeToken;

public class HighScoreMustPlayApi {
    public static ApiResponse buildHighScoreRequest() {
        return new RequestBuilder(10229, new TypeToken<HighScoreMustPlayInfo>() {
        }.getType())
                .build();
    }

    public static ApiResponse requestHighScoreMustPlay() {
        return buildHighScoreRequest();
    }

    public static void loadHighScoreMustPlay() {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                final ApiResponse resp = requestHighScoreMustPlay();
                if (resp.isSuccess()) {
                    // 构造返回数据
                    HighScoreMustPlayResp result = new HighScoreMustPlayResp();
                    // The cast relies on the TypeToken given in buildHighScoreRequest.
                    result.setData((HighScoreMustPlayInfo) resp.getData());
                    BusSender.postSuccessWithData("BUS_LOAD_HIGH_SCORE_MUST_PLAY_LIST", result);
                } else {
                    BusSender.postError("BUS_LOAD_HIGH_SCORE_MUST_PLAY_LIST", resp.getMessage());
                }
            }
        });
    }
}
