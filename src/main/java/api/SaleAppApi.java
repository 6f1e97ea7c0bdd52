/*
 * Searches for games that have roles for sale, paging through ListLoader with the search target
 * and tab type as extra parameters.
 */
package api;

import com.brivivia.android.common.entity.SaleAppInfo;

import loader.ListLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索有角色在售的游戏，结果以 tag 发到总线。
 */
public class SaleAppApi {

    public static final int CMD_SEARCH_SALE_APP = 92115;

    /**
     * searchFor：为哪个市场搜索（1 交易市场，2 1折淘号），overbalanceType：超值捡漏的页签类型
     */
    public static void search(String tag, int searchFor, String keyword, int page, String lastId, int pageSize,
                              int overbalanceType) {
        Map<String, Object> params = new HashMap<>();
        // keyword is the only parameter normalized, with null sent as an empty string; searchFor
        // and overbalanceType go out as "searchfor" and "type".
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("searchfor", searchFor);
        params.put("type", overbalanceType);
        ListLoader.load(tag, page, lastId, CMD_SEARCH_SALE_APP, pageSize, SaleAppInfo.class, false, params);
    }
}
