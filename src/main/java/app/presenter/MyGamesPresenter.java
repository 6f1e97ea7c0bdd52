/*
 * Gives BaseListPresenter the command CMD_PLAYING_GAMES and the AppInfo item class for a paged
 * list of the current user's games. No extra request parameters are added here.
 */
package app.presenter;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;

/**
 * 我的游戏：当前用户玩过的游戏，分页取（与“在玩游戏”同一命令，不带 ouserid 即为自己）
 */
public class MyGamesPresenter extends BaseListPresenter<MyGamesPresenter.MyGamesView, AppInfo> {

    public static final int CMD_PLAYING_GAMES = 13102;

    public interface MyGamesView extends BaseListPresenter.BaseListView<AppInfo> {
    }

    public MyGamesPresenter(MyGamesView view) {
        super(view);
    }

    @Override
    public int getDataType() {
        return CMD_PLAYING_GAMES;
    }

    @Override
    public Class getItemClass() {
        return AppInfo.class;
    }
}
