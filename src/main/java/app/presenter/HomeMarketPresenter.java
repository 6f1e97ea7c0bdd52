/*
 * Fills the market search bar from two broadcasts: a sale-app search result tagged for the market,
 * and a request from goods detail to search for one game. In both cases the keyword is shown first
 * and then the refreshing state.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.brivivia.android.common.core.Actions;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;

import base.BasePresenter2;

/**
 * 交易市场页：把选中的搜索游戏显示到搜索栏。列表本身的重新加载由列表的 GoodsFilter 完成
 */
public class HomeMarketPresenter extends BasePresenter2<HomeMarketPresenter.MarketView> {

    public HomeMarketPresenter(MarketView view) {
        super(view);
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(Actions.SEARCH_SALE_APP_SUCCESS);
        actions.add(Actions.MARKET_SEARCH_THIS_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (Actions.SEARCH_SALE_APP_SUCCESS.equals(action)) {
            // 交易市场的搜索结果（search_for_key 1）
            int forKey = intent.getIntExtra("search_for_key", -1);
            int appId = intent.getIntExtra("appid", 0);
            // Searches for other screens carry a different search_for_key, or none, which reads as
            // -1. A missing appid reads as 0. Both cases are ignored. For example, forKey 1 with
            // appid 25 shows that game.
            if (forKey == 1 && appId > 0) {
                view.showSearchKeyword(appId, intent.getStringExtra("appname"));
                view.showRefreshing();
            }
        } else if (Actions.MARKET_SEARCH_THIS_APP.equals(action)) {
            // 从商品详情“查看该游戏其他角色”
            if (intent.hasExtra("appInfo")) {
                // If the extra exists but holds no AppInfo, the null check below drops it and the
                // view is not touched.
                AppInfo appInfo = intent.getParcelableExtra("appInfo");
                if (appInfo != null) {
                    view.showKeyword(appInfo.getAppName());
                    view.showRefreshing();
                }
            }
        }
    }

    public interface MarketView {
        void showKeyword(String keyword);

        void showRefreshing();

        void showSearchKeyword(int appId, String keyword);
    }
}
