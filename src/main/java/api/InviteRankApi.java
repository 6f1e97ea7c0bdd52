/*
 * Loads invite ranking pages, sets the user's name display mode, and re-sorts an already loaded
 * list in place. listRanks posts each page along with the display mode parsed from the page's
 * extra JSON. fetchRank posts either an Integer or a String on one tag. updateRanks and
 * submitRanks share sort, which orders the list and rewrites every entry's rank.
 */
package api;

import android.text.TextUtils;

import com.brivivia.android.common.entity.InviteRankInfo;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import http.ApiResponse;
import paging.PageData;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 邀请排行榜接口：分页取榜单（附加数据里的 shownametype 为本人名字展示方式，随结果作第二个参数发出），
 * 设置名字展示方式，以及按平台币或人数在本地重排当前列表。
 */
public class InviteRankApi {

    public static final int CMD_RANK_LIST = 11501;
    public static final int CMD_SET_SHOW_NAME = 11502;

    /**
     * firstPage is sent as 1 or 0, the other filters go through unchanged, and a null lastId
     * becomes empty.
     */
    public static void listRanks(final String tag, final boolean firstPage, final int type, final int order,
                                 final int rankType, final int page, final String lastId, final int pageSize) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_RANK_LIST, PageData.ofType(InviteRankInfo.class))
                        .add("isfirst", firstPage ? 1 : 0)
                        .add("type", type)
                        .add("order", order)
                        .add("ranktype", rankType)
                        .add("page", page)
                        .add("lastid", lastId == null ? "" : lastId)
                        .add("pagesize", pageSize)
                        .build();
                BusSender.post(tag, response, readShowNameType(response));
            }
        });
    }

    /**
     * 本人名字展示方式，没有时为 -1
     */
    private static int readShowNameType(ApiResponse response) {
        if (!(response.getData() instanceof PageData)) {
            return -1;
        }
        String extra = ((PageData<?>) response.getData()).getExtra();
        if (TextUtils.isEmpty(extra)) {
            return -1;
        }
        try {
            return new JSONObject(extra).optInt("shownametype", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 设置名字展示方式（1 展示，2 隐藏）。成功发出新的展示方式（Integer），失败发出提示（String）。
     */
    public static void fetchRank(final int showNameType) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_SET_SHOW_NAME)
                        .add("shownametype", showNameType)
                        .build();
                // Listeners tell the outcome by payload type: an Integer on success echoes the
                // requested mode, and a String on failure carries the server message.
                if (response.isSuccess()) {
                    BusSender.post("BUS_RECHARGE_RANKINGS_SET_RANK_NAME", Integer.valueOf(showNameType));
                } else {
                    BusSender.post("BUS_RECHARGE_RANKINGS_SET_RANK_NAME", response.getMessage());
                }
            }
        });
    }

    /**
     * 按邀请人数从大到小重排，并重写名次
     */
    public static void updateRanks(List<InviteRankInfo> list) {
        sort(list, new Comparator<InviteRankInfo>() {
            @Override
            public int compare(InviteRankInfo a, InviteRankInfo b) {
                return Integer.compare(b.getCount(), a.getCount());
            }
        });
    }

    /**
     * 按获得的平台币从大到小重排，并重写名次
     */
    public static void submitRanks(List<InviteRankInfo> list) {
        sort(list, new Comparator<InviteRankInfo>() {
            @Override
            public int compare(InviteRankInfo a, InviteRankInfo b) {
                return Long.compare(b.getCoin(), a.getCoin());
            }
        });
    }

    /**
     * A null list is left alone. Collections.sort is stable, so equal keys keep their previous
     * order, and ranks are then numbered from 1. For counts 5, 9, 9 the list becomes 9, 9, 5 with
     * ranks 1, 2, 3, so tied entries still get distinct ranks.
     */
    private static void sort(List<InviteRankInfo> list, Comparator<InviteRankInfo> comparator) {
        if (list == null) {
            return;
        }
        Collections.sort(list, comparator);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRank(i + 1);
        }
    }
}
