/*
 * Loads the welfare center data in one background request and hands the view either the parsed
 * entity or an error callback. Each refresh call issues a fresh request. onDestroy clears the
 * view, so results that arrive after it are dropped.
 */
package presenter;

import com.brivivia.android.ui2.welfare.model.WelfareCenterEntity;

import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 福利中心：取整页数据交给页面。
 */
public class WelfareCenterPresenter extends BasePresenter2<WelfareCenterPresenter.View> {

    public static final int CMD_WELFARE_CENTER = 11601;

    public interface View {
        void onWelfareLoaded(WelfareCenterEntity welfareCenterEntity);

        void onLoadError();
    }

    public WelfareCenterPresenter(View view) {
        super(view);
    }

    public void refresh() {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_WELFARE_CENTER, WelfareCenterEntity.class).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // The request can finish after onDestroy has nulled the view, and the result is
                // then discarded.
                if (view == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // The cast relies on a successful response carrying the WelfareCenterEntity
                    // class that was given to RequestBuilder.
                    view.onWelfareLoaded((WelfareCenterEntity) response.getData());
                } else {
                    view.onLoadError();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
