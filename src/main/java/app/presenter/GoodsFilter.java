/*
 * Pages goods items filtered by keyword, sort type, key and value range, and gives the view a
 * category list carried with each page result. loadData sends the current fields to GoodsApi. The
 * setters and broadcast handlers change those fields and call refresh so the base reloads. A
 * sale-app search broadcast with key 1 sets the app id as the keyword. A market-search broadcast
 * first resets sort and range to that app.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.GoodsApi;

/**
 * 描    述：商品筛选功能封装
 */
public class GoodsFilter extends BaseListPresenter<GoodsFilter.GoodsSearchCallback, GoodsInfo> {

    // 当前排序
    public int sortType = 3;

    // 搜索关键字
    public String keyword;

    /**
     * Starts at -1, but resetRange and setFilter assign plain values; getRangeText prints the min
     * as it stands.
     */
    public int minValue = -1;

    public int maxValue;

    public String sortKey;

    /**
     * Static and shared by all instances. activeSortType copies it when each instance is created,
     * so a later change affects only presenters built afterwards.
     */
    public static int defaultSortType = 1;

    public static int defaultFilterType = 3;

    public int activeSortType = defaultSortType;

    public GoodsFilter(GoodsSearchCallback callback) {
        super(callback);
    }

    @Override
    public void onBusEvent(String tag, Object... objs) {
        super.onBusEvent(tag, objs);

        if (refreshEvent.equals(tag) || loadMoreEvent.equals(tag)) {
            // The second argument must be a Map; its entry under key 10214 is read as the category
            // list when it is a List.
            Object param = (objs != null && objs.length > 1) ? objs[1] : null;
            if (!(param instanceof Map))
                return;

            // 附带的分类列表
            Map<Integer, Object> paramsMap = (Map<Integer, Object>) param;
            param = paramsMap.get(10214);
            if (!(param instanceof List))
                return;

            List<ClassInfo> classList = (List<ClassInfo>) param;
            // An empty list is not forwarded. A non-empty one gets an entry with id "0" inserted
            // at index 0, so 3 categories reach the view as 4; the insert changes the list inside
            // the event's map.
            if (classList != null && classList.size() > 0) {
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
        GoodsApi.requestGoodsList(oldCursor, keyword, sortKey, minValue, maxValue, sortType, activeSortType, pageSize, extraData, 10);
    }

    /**
     * 设置关键字
     */
    public void applyKeyword(String keyword) {
        // Resets sort to 3 and clears the range but does not reload; callers refresh afterwards,
        // as onReceive does.
        sortType = 3;
        this.keyword = keyword;
        resetRange();
    }

    public void resetRange() {
        // After a reset, sortKey is "0" and both bounds are 0, which getRangeText renders as
        // "0--1".
        sortKey = "0";
        minValue = 0;
        maxValue = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();

        if (Actions.SEARCH_SALE_APP_SUCCESS.equals(action)) {
            int forKey = intent.getIntExtra("search_for_key", -1);

            // Only key 1 is handled here; a missing extra gives -1 and is ignored.
            if (forKey == 1) {
                int appId = intent.getIntExtra("appid", 0);
                String appName = intent.getStringExtra("appname");

                if (appId > 0) {
                    // Unlike applyKeyword, this keeps the current sort and range.
                    setSearchKeyword(String.valueOf(appId));
                }
            }
        } else if (Actions.MARKET_SEARCH_THIS_APP.equals(action)) {
            if (intent.hasExtra("appInfo")) {
                AppInfo appInfo = intent.getParcelableExtra("appInfo");
                // The keyword becomes the app id with sort and range reset, then the list reloads.
                applyKeyword(appInfo.getAppId());
                refresh();
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(Actions.SEARCH_SALE_APP_SUCCESS);
        actions.add(Actions.MARKET_SEARCH_THIS_APP);
    }

    /**
     * 设置关键字
     */
    public void setSearchKeyword(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    /**
     * 设置排序
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        refresh();
    }

    /**
     * 设置筛选
     */
    public void setFilter(int min, int max, String key) {
        minValue = min;
        maxValue = max;
        sortKey = key;
        refresh();
    }

    /**
     * 获取筛选key
     */
    public String getSortKey() {
        return sortKey;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public String getRangeText() {
        // A max of 0 or less prints as -1: min 10 with max 0 gives "10--1", and min 10 with max 50
        // gives "10-50".
        return minValue + "-" + (maxValue <= 0 ? -1 : maxValue);
    }

    public interface GoodsSearchCallback extends
            BaseListPresenter.BaseListView<GoodsInfo> {
        void onClassListLoaded(List<ClassInfo> classInfoList);
    }

    /**
     * 获取关键字
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * 获取排序类型
     */
    public int getSortType() {
        return sortType;
    }
}
