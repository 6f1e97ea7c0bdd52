/*
 * Pages sale goods for one tab, filtered by keyword, class id and money range, and forwards a
 * category list delivered with page results. A static activeTab, shared by every instance, decides
 * which instance acts on the sale-app search broadcast. searchByPriceAndClass and setSearchKeyword
 * update the request fields and call refresh. loadData sends those fields, with tabId, to
 * GoodsApi.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import java.util.ArrayList;
import java.util.List;

import api.GoodsApi;

/**
 * <p>描    述：游戏、折扣分页逻辑封装</p>
 */
public class GoodsPriceList extends BaseListPresenter<GoodsPriceList.GoodsPriceCallback, GoodsInfo> {
    // 搜索关键字
    public String searchKeyword;
    // 活动页id
    public int tabId = 0;
    // 当前活动tab
    public static int activeTab;
    // 分类ID
    public String classId;
    // 最小金额
    public int minMoney = -1;
    // 最大金额
    public int maxMoney = -1;

    /**
     * Leaves tabId at 0, so this instance acts on the search broadcast only while activeTab is 0.
     */
    public GoodsPriceList(GoodsPriceCallback callback) {
        super(callback);
    }

    public GoodsPriceList(GoodsPriceCallback callback, int tabId) {
        super(callback);
        this.tabId = tabId;
    }

    @Override
    public void onBusEvent(String tag, Object... objs) {
        super.onBusEvent(tag, objs);
        if (refreshEvent.equals(tag) || loadMoreEvent.equals(tag)) {
            // The second argument itself must be the List, whereas GoodsFilter reads it from a
            // map.
            Object param = (objs != null && objs.length > 1) ? objs[1] : null;
            if (!(param instanceof List))
                return;

            List<ClassInfo> classList = (List<ClassInfo>) param;
            // Empty lists are not forwarded. The insertion changes the list object carried by the
            // event, so 2 categories arrive at the view as 3.
            if (classList != null && classList.size() > 0) {
                // 在首位插入id为0的分类
                ClassInfo classInfo = new ClassInfo();
                classInfo.setId("0");
                classList.add(0, classInfo);
                view.onClassListLoaded(classList);
            }
        }
    }

    /**
     * 加载列表数据
     */
    @Override
    public void loadData(String oldCursor, int pageSize, String extraData) {
        GoodsApi.requestSaleGoodsList(oldCursor, searchKeyword, classId, minMoney, maxMoney, pageSize, extraData, 10, tabId);
    }

    /**
     * 设置搜索关键字
     */
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
        refresh();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (Actions.SEARCH_SALE_APP_SUCCESS.equals(action)) {
            // 只处理当前tab
            if (activeTab != tabId) {
                return;
            }
            // Key 2 selects this handler, the same value AppSearchPresenter checks; a missing
            // extra gives -1.
            int forKey = intent.getIntExtra("search_for_key", -1);

            if (forKey == 2) {
                int appId = intent.getIntExtra("appid", 0);
                String appName = intent.getStringExtra("appname");

                if (appId > 0) {
                    // The app id replaces the keyword and triggers a reload before the view hears
                    // of the search; class and money range stay as they were.
                    setSearchKeyword(String.valueOf(appId));
                    view.onAppIdSearched(appId, appName);
                }
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(Actions.SEARCH_SALE_APP_SUCCESS);
    }

    /**
     * 搜索相关接口
     */
    public void searchByPriceAndClass(int minPrice, int maxPrice, String classId) {
        // Logged before the fields change; refresh then reloads with all three new values.
        log.AppLogger.info("筛选+关键字 搜索。searchMinMoney=" + minPrice + ",searchMaxMoney=" + maxPrice + ",classId=" + classId);
        this.minMoney = minPrice;
        this.maxMoney = maxPrice;
        this.classId = classId;
        refresh();
    }

    /**
     * Static, so one call decides for every instance which tabId handles the search broadcast.
     */
    public static void setActiveTab(int activeTab) {
        GoodsPriceList.activeTab = activeTab;
    }

    /**
     * 获取筛选金额区间信息
     */
    public int getMinMoney() {
        return minMoney;
    }

    public String getPriceRangeText() {
        // A max of 0 or below, including the initial -1, prints as -1, so the initial state gives
        // "-1--1".
        return minMoney + "-" + (maxMoney <= 0 ? -1 : maxMoney);
    }

    public String getClassId() {
        return classId;
    }

    public int getMaxMoney() {
        return maxMoney;
    }

    public interface GoodsPriceCallback extends
            BaseListPresenter.BaseListView<GoodsInfo> {
        /**
         * 分类列表数据加载完成
         */
        void onClassListLoaded(List<ClassInfo> classInfoList);

        /**
         * 通过appid搜索到的游戏
         */
        void onAppIdSearched(int appId, String appName);
    }
}
