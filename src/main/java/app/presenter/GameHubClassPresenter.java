/*
 * Loads a paged list of apps for one class of a game hub, in two phases. While isFirstLoad is set
 * or no classId is chosen, loadData asks GemCenterApi for the class list instead. That reply
 * arrives as the BUS_GET_GEME_CENTER_CLASSLIST bus event, which shows the classes and selects the
 * first. selectClass stores classId and calls refresh, and loadData calls after that go through
 * ListLoader for that class. A HOME_GAME_HUB_SHOW_CLASS broadcast asks a live view to open the
 * class named in its classId extra.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;

import app.device.ActivityUtils;
import util.BusEventSender;
import loader.ListLoader;
import paging.PageData;
import api.GemCenterApi;

import java.util.ArrayList;
import java.util.List;

public class GameHubClassPresenter extends BaseListPresenter<GameHubClassPresenter.GameHubClassView, AppInfo> {
    /**
     * Empty until selectClass runs; while it is empty, loadData requests the class list rather
     * than apps.
     */
    public String classId;
    // true until the class list has been loaded
    public boolean isFirstLoad = true;
    public int requestType;
    public int pageSize;

    public interface GameHubClassView extends BaseListPresenter.BaseListView<AppInfo> {
        void hideLoading();

        void openClass(String str);

        void showClassList(List<ClassInfo> list);

        void showSelectedClass(String str);
    }

    public GameHubClassPresenter(GameHubClassView gameHubClassView, int i, int i2) {
        super(gameHubClassView);
        this.requestType = i;
        this.pageSize = i2;
        BusEventSender.register(this, "BUS_GET_GEME_CENTER_CLASSLIST");
    }

    @Override
    public void onBusEvent(String str, Object... objArr) {
        super.onBusEvent(str, objArr);
        if ("BUS_GET_GEME_CENTER_CLASSLIST".equals(str)) {
            Object obj = null;
            if (!(objArr == null || objArr.length <= 0 || objArr[0] == null)) {
                obj = objArr[0];
            }
            // The first argument must equal this presenter's requestType, so instances with
            // different request types sharing this event each handle only their own reply. A
            // missing or non-Integer first argument also returns here.
            if (!(obj instanceof Integer) || this.requestType != ((Integer) obj).intValue()) {
                return;
            }
            // obj is reused. With only one argument it stays the Integer, fails the List check
            // below and leads to showEmpty.
            if (objArr != null && objArr.length > 1) {
                obj = objArr[1];
            }
            if (!(obj instanceof List)) {
                showEmpty();
                return;
            }
            List list = (List) obj;
            if (list == null || list.size() <= 0) {
                showEmpty();
                return;
            }
            // Cleared before selectClass so that the refresh it triggers takes the class branch of
            // loadData instead of asking for the class list again.
            this.isFirstLoad = false;
            ((GameHubClassView) this.view).showClassList(list);
            selectClass(((ClassInfo) list.get(0)).getId());
        }
    }

    @Override
    public void loadData(String str, int i, String str2) {
        if (this.isFirstLoad || TextUtils.isEmpty(this.classId)) {
            GemCenterApi.loadGemCenterClassListAsync(this.requestType, this.pageSize);
            return;
        }
        int i2 = this.requestType;
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("classid", this.classId);
        // The page size here is fixed at 10; the pageSize field is only sent with the class-list
        // request.
        ListLoader.load(str, i, str2, i2, 10, AppInfo.class, false, arrayMap);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(Actions.HOME_GAME_HUB_SHOW_CLASS, action) && ActivityUtils.isAlive(this.view)) {
            ((GameHubClassView) this.view).openClass(intent.getStringExtra("classId"));
        }
    }

    public void selectClass(String str) {
        if (this.view != null) {
            ((GameHubClassView) this.view).showSelectedClass(str);
        }
        this.classId = str;
        refresh();
    }

    /**
     * Also clears isFirstLoad, so a later loadData with a classId set loads apps. The view
     * receives an empty first page, which it can show as an empty state.
     */
    public final void showEmpty() {
        this.isFirstLoad = false;
        this.view.hideLoading();
        PageData<AppInfo> pageData = new PageData<>();
        pageData.setList(new ArrayList<>());
        ((GameHubClassView) this.view).onDataRefreshed(pageData, true);
    }

    @Override
    public void addActions(ArrayList<String> arrayList) {
        arrayList.add(Actions.HOME_GAME_HUB_SHOW_CLASS);
    }
}
