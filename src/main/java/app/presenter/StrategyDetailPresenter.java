/*
 * Requests one strategy's detail by the strategyId given at construction and passes it to the
 * view. It announces the start first, and it checks that the page is still alive when the result
 * arrives.
 */
package app.presenter;

import com.brivivia.android.common.entity.StrategyInfo;

import app.device.ActivityUtils;
import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 攻略详情：按攻略 ID 请求内容（17102），交给页面显示
 */
public class StrategyDetailPresenter extends BasePresenter2<StrategyDetailPresenter.StrategyDetailView> {

    /**
     * 攻略详情（本应用自定的命令号，接在攻略列表 17101 之后）
     */
    public static final int CMD_STRATEGY_DETAIL = 17102;

    public final String strategyId;

    public StrategyDetailPresenter(StrategyDetailView view, String strategyId) {
        super(view);
        this.strategyId = strategyId;
    }

    public void loadDetail() {
        view.onLoadStart();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // A null id is sent as an empty string instead of leaving the parameter out.
                return new RequestBuilder(CMD_STRATEGY_DETAIL, StrategyInfo.class)
                        .add("strategyid", strategyId == null ? "" : strategyId)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Results for a closed page are dropped, errors included, so no error appears
                // after the page is gone.
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (response.isSuccess()) {
                    view.onDetailLoaded((StrategyInfo) response.getData());
                } else {
                    showError(response.getMessage());
                    view.onLoadFailed();
                }
            }
        });
    }

    public interface StrategyDetailView {
        void onDetailLoaded(StrategyInfo info);

        void onLoadFailed();

        void onLoadStart();
    }
}
