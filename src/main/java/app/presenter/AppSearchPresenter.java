/*
 * Listens for the sale-app search broadcast. When the broadcast carries key 2 and a positive app
 * id, it passes the id and name to the view. addActions registers the action with the base so
 * onReceive receives it; there is no paging or request of its own.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.brivivia.android.common.core.Actions;

import java.util.ArrayList;

import base.BasePresenter2;

/**
 * <p>描    述：搜索轻量化（不需要分页，携带数据）功能封装</p>
 */
public class AppSearchPresenter extends BasePresenter2<AppSearchPresenter.AppSearchCallback> {

    public AppSearchPresenter(AppSearchCallback callback) {
        super(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (Actions.SEARCH_SALE_APP_SUCCESS.equals(action)) {
            // The default of -1 means a broadcast without the key never matches 2. GoodsPriceList
            // checks the same value 2, while GoodsFilter answers to 1.
            int forKey = intent.getIntExtra("search_for_key", -1);

            if (forKey == 2) {
                int appId = intent.getIntExtra("appid", 0);
                String appName = intent.getStringExtra("appname");

                // A missing appid extra defaults to 0 and is dropped here, as is any negative id.
                if (appId > 0) {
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

    public interface AppSearchCallback {

        /**
         * 通过appid搜索到的游戏
         */
        void onAppIdSearched(int appId, String appName);
    }
}
