/*
 * Loads the best-game list page by page with one combined request. On the first page it also asks
 * for the category list and the user's played H5 games when needed. loadData builds and sends the
 * request on a worker thread and posts the response, with those extras, on the bus. onBusEvent
 * calls the base handler and then gives the extras to the view. setKeyword and setClassId change a
 * filter and call refresh.
 */
package presenter;

import android.text.TextUtils;

import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import account.UserSession;
import app.action.ChannelChecker;
import http.ApiResponse;
import paging.PageData;
import request.BusSender;
import request.MultiRequestBuilder;
import task.AsyncLoader;

/**
 * 精选游戏列表：type 0 折扣、1 精选、2 H5。按分类（classId，"0" 为精选）和关键字分页取游戏；
 * 第一页同时取分类列表（游戏中心分类接口），H5 类型再取当前用户玩过的 H5 游戏。
 */
public class BestGamePresenter extends BaseListPresenter<BestGamePresenter.Listener, AppInfo> {

    public static final int CMD_BEST_GAME_LIST = 10244;
    public static final int CMD_H5_PLAYING_LIST = 10245;

    public interface Listener extends BaseListPresenter.BaseListView<AppInfo> {
        void onClassListLoaded(List<ClassInfo> classInfos);
    }

    public interface H5Listener extends Listener {
        void onPlayingGamesLoaded(List<AppInfo> listData);
    }

    public final int type;
    public String classId = "0";
    public String keyword = "";
    /**
     * Set only once a category list has actually arrived. Later first-page loads then skip the
     * category request.
     */
    public boolean classListLoaded;

    public BestGamePresenter(Listener view, int type) {
        super(view);
        this.type = type;
    }

    public void setKeyword(String keyword) {
        // Null becomes an empty string, which is still sent as the keyword parameter.
        this.keyword = keyword == null ? "" : keyword;
        refresh();
    }

    public void setClassId(String classId) {
        // An empty or null id resets the filter to the default category "0".
        this.classId = TextUtils.isEmpty(classId) ? "0" : classId;
        refresh();
    }

    @Override
    public void loadData(final String tag, final int page, final String lastId) {
        // Example: page 1 before any category list has arrived asks for categories. Page 2, or
        // page 1 after they arrived, does not.
        final boolean withClasses = page <= 1 && !classListLoaded;
        // Played H5 games are requested only for type 2 with a logged-in user, and only on the
        // first page.
        final boolean withPlaying = page <= 1 && type == 2 && UserSession.isLogin();
        // The command depends on the channel check. The same number serves as the request key, the
        // cmd parameter and the response lookup below.
        final int classCmd = ChannelChecker.isSpecialChannel() ? 10238 : 10214;
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                MultiRequestBuilder builder = new MultiRequestBuilder()
                        .addRequest(CMD_BEST_GAME_LIST, PageData.ofType(AppInfo.class))
                        .addParam(CMD_BEST_GAME_LIST, "type", type)
                        .addParam(CMD_BEST_GAME_LIST, "classid", classId)
                        .addParam(CMD_BEST_GAME_LIST, "keyword", keyword)
                        .addParam(CMD_BEST_GAME_LIST, "page", page)
                        .addParam(CMD_BEST_GAME_LIST, "lastid", lastId == null ? "" : lastId)
                        .addParam(CMD_BEST_GAME_LIST, "pagesize", pageSize);
                if (withClasses) {
                    builder.addRequest(classCmd, new TypeToken<ArrayList<ClassInfo>>() {
                    }.getType())
                            .addParam(classCmd, "cmd", classCmd)
                            .addParam(classCmd, "ptype", 1)
                            .addParam(classCmd, "toptype", type);
                }
                if (withPlaying) {
                    builder.addRequest(CMD_H5_PLAYING_LIST, new TypeToken<ArrayList<AppInfo>>() {
                    }.getType());
                }
                ApiResponse response = builder.build();
                // Bus arguments by position: the whole response, then the category data or null,
                // then the played games or null. onBusEvent reads them by these positions.
                BusSender.post(tag, response, withClasses ? response.getDataById(classCmd) : null,
                        withPlaying ? response.getDataById(CMD_H5_PLAYING_LIST) : null);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        if (!refreshEvent.equals(tag) || view == null || args == null) {
            return;
        }
        // The category list is copied before being passed on. classListLoaded changes only when a
        // list really arrived, so a failed category request is repeated on the next first page.
        if (args.length > 1 && args[1] instanceof List) {
            classListLoaded = true;
            view.onClassListLoaded(new ArrayList<>((List<ClassInfo>) args[1]));
        }
        // Played games go only to views that implement H5Listener; other views never receive them.
        if (args.length > 2 && args[2] instanceof List && view instanceof H5Listener) {
            ((H5Listener) view).onPlayingGamesLoaded((List<AppInfo>) args[2]);
        }
    }
}
