/*
 * Presenter for the settings page. loadMineConfig starts two independent background jobs: the
 * config request, answered on this instance's configEvent bus tag, and a cache-size count
 * delivered to showCacheSize. Their results may arrive in either order. onBusEvent hands the
 * config, or null on failure, to onConfigLoaded. Login, logout and user-info broadcasts from
 * addActions each call refreshState.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.data.bean.MineConfigResp;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import api.MineConfigApi;
import base.BasePresenter2;
import response.ApiResult;
import result.ApiResultParser;
import task.AsyncLoader;
import util.BusEventSender;
import util.DownloadCacheManager;

/**
 * 设置页：加载设置项的链接、统计缓存大小，登录状态或用户信息变化时通知页面刷新
 */
public class SettingPresenter extends BasePresenter2<SettingPresenter.SettingView> {

    /**
     * The identity hash ties the tag to this instance, so replies to another presenter's config
     * request are not taken as this one's.
     */
    public final String configEvent = "BUS_SETTING_MINE_CONFIG@" + System.identityHashCode(this);

    /**
     * 设置页
     */
    public interface SettingView {
        void refreshState();

        void showCacheSize(long size);

        void onConfigLoaded(MineConfigResp mineConfig);
    }

    public SettingPresenter(SettingView view) {
        super(view);
        // Registration happens before any loadMineConfig call can post on the tag.
        BusEventSender.register(this, configEvent);
    }

    /**
     * 加载设置项的链接，同时统计缓存大小
     */
    public void loadMineConfig(int scene) {
        // scene is passed through to the config API unchanged.
        MineConfigApi.loadMineConfig(configEvent, scene);
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<Long>() {
            @Override
            public Long get() {
                // Computed inside the supplier, off the caller's thread, and delivered by the
                // callback below.
                return DownloadCacheManager.getCacheSize();
            }
        }, new AsyncLoader.AsyncCallback<Long>() {
            @Override
            public void onResult(Long size) {
                view.showCacheSize(size);
            }
        });
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        if (configEvent.equals(tag)) {
            ApiResult result = ApiResultParser.parse(args);
            // A failed load reaches the page as null, with no error message shown here.
            view.onConfigLoaded(result.isSuccess() ? (MineConfigResp) result.getData() : null);
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, action) || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)
                || TextUtils.equals(SDKActions.USER_INFO_CHANGED, action)) {
            view.refreshState();
        }
    }
}
