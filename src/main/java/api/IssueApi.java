/*
 * Requests one page of customer-service issue entries of a given type through the shared
 * ListLoader, which posts the page to the caller's tag.
 */
package api;

import android.util.ArrayMap;

import com.brivivia.android.common.entity.IssueInfo;

import java.util.Map;

import loader.ListLoader;

/**
 * 客服中心各类问题的条目列表。
 */
public class IssueApi {

    public static final int CMD_ISSUE_LIST = 16101;

    /**
     * type 类问题的一页条目，结果以 tag 发到总线
     */
    public static void requestIssueList(String tag, int type, int page, String lastId, int pageSize) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        ListLoader.load(tag, page, lastId, CMD_ISSUE_LIST, pageSize, IssueInfo.class, false, params);
    }
}
