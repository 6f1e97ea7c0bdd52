package request;

import android.text.TextUtils;

import com.brivivia.android.common.entity.UserRankingInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import http.ApiResponse;
import paging.PageData;
import task.AsyncLoader;

/**
 * 风云榜接口：一页榜单。发到 tag 的参数：接口结果、本人排名（UserRankingInfo）、榜单说明，
 * 后两项取自分页附加数据的 mine / notice。
 */
public class UserRankingApi {

    public static final int CMD_USER_RANKING = 11505;

    /**
     * @param rankType 1 周土豪榜，2 土豪榜，3 积分榜，4 签到榜
     * @param ownerId  查看谁的排名，空为当前登录用户
     */
    public static void loadRanking(final String tag, final int page, final String lastId, final int rankType, final String ownerId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_USER_RANKING, PageData.ofType(UserRankingInfo.class))
                        .add("ranktype", rankType)
                        .add("ownerid", ownerId == null ? "" : ownerId)
                        .add("page", page)
                        .add("lastid", lastId == null ? "" : lastId)
                        .add("pagesize", 10)
                        .build();
                UserRankingInfo mine = null;
                String notice = null;
                String extra = response.getData() instanceof PageData ? ((PageData<?>) response.getData()).getExtra() : null;
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject object = new JSONObject(extra);
                        JSONObject mineJson = object.optJSONObject("mine");
                        if (mineJson != null) {
                            mine = new Gson().fromJson(mineJson.toString(), UserRankingInfo.class);
                        }
                        notice = object.optString("notice", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                BusSender.post(tag, response, mine, notice);
            }
        });
    }
}
