/*
 * Reloads the start-up data by running SplashPresenter.requestSplashAppData through AsyncLoader.
 * Whatever it returns, null included, is passed to the listener.
 */
package presenter;

import com.brivivia.android.data.bean.SplashAppDataResp;

import task.AsyncLoader;

/**
 * 刷新主页的启动数据（首页顶部 tab、底部 tab、闪屏广告）及其本地缓存，如登录状态变化之后。
 * 完成后通知 listener（可为 null），失败时数据为 null。
 */
public class HomeDataRefresher {

    /**
     * 刷新结束，在主线程
     */
    public interface Listener {
        void onRefreshed(SplashAppDataResp data);
    }

    /**
     * Fixed at construction. Every refresh call reports to it separately, so overlapping calls may
     * each report.
     */
    private final Listener listener;

    public HomeDataRefresher(Listener listener) {
        this.listener = listener;
    }

    public void refresh() {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<SplashAppDataResp>() {
            @Override
            public SplashAppDataResp get() {
                return SplashPresenter.requestSplashAppData();
            }
        }, new AsyncLoader.AsyncCallback<SplashAppDataResp>() {
            @Override
            public void onResult(SplashAppDataResp data) {
                // A null listener is allowed. The refresh then only has the effects of the request
                // itself.
                if (listener != null) {
                    listener.onRefreshed(data);
                }
            }
        });
    }
}
