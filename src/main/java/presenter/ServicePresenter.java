/*
 * Reloads the global app configuration so the page can read the customer-service info from it.
 * loadServiceInfo tells the page a request started and runs AppConfigTask in the background. It
 * then calls onServiceInfoLoaded whether or not the request succeeded, and the page decides from
 * the config what to show. reportEvent forwards a statistics event id.
 */
package presenter;

import api.AppConfigTask;
import base.BasePresenter2;
import stats.EventTracker;
import task.AsyncLoader;

/**
 * 客服中心：客服信息随全局配置下发（SdkGlobalConfig.getServiceInfo）；本地还没有时重新加载全局配置。
 */
public class ServicePresenter extends BasePresenter2<ServicePresenter.ServiceView> {

    public ServicePresenter(ServiceView view) {
        super(view);
    }

    /**
     * 加载完成后由页面从 SdkGlobalConfig 读取客服信息，仍没有时显示出错
     */
    public void loadServiceInfo() {
        view.onRequestStart();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<AppConfigTask>() {
            @Override
            public AppConfigTask get() {
                return new AppConfigTask().request();
            }
        }, new AsyncLoader.AsyncCallback<AppConfigTask>() {
            @Override
            public void onResult(AppConfigTask result) {
                // The task result is not inspected; success and failure both end here.
                if (view != null) {
                    view.onServiceInfoLoaded();
                }
            }
        });
    }

    /**
     * 统计客服中心里的操作
     */
    public void reportEvent(String eventId) {
        EventTracker.onEvent(eventId);
    }

    public interface ServiceView {
        void onRequestStart();

        void onServiceInfoLoaded();
    }
}
