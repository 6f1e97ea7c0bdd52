/*
 * Requests the first page of a game's Q&A, three entries, through ListLoader using the command
 * defined in QaListPresenter.
 */
package api;

import android.util.ArrayMap;

import com.brivivia.android.common.entity.QaInfo;

import java.util.Map;

import loader.ListLoader;
import presenter.QaListPresenter;

/**
 * 游戏详情页的问答：取该游戏问答列表的第一页
 */
public class QaApi {

    // 详情页只展示前几条
    public static final int DETAIL_PAGE_SIZE = 3;

    /**
     * 结果（一页 QaInfo）发到 BUS_GAME_DETAIL_QA_LIST
     */
    public static void loadQaList(String gameId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("appid", gameId);
        // Always page 1 with an empty lastId, so each call starts again from the top and never
        // continues a previous page.
        ListLoader.load("BUS_GAME_DETAIL_QA_LIST", 1, "", QaListPresenter.CMD_QA_LIST, DETAIL_PAGE_SIZE,
                QaInfo.class, false, params);
    }
}
