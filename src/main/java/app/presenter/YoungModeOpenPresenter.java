/*
 * Turns youth mode on with a newly chosen password. openYoungMode shows loading, runs
 * YoungModeApi.open through AsyncLoader, and passes the result to the view if it is still set.
 */
package app.presenter;

import api.YoungModeApi;
import http.ApiResponse;
import mvp.BasePresenter;
import task.AsyncLoader;

/**
 * 开启青少年模式：设置密码并开启
 */
public class YoungModeOpenPresenter extends BasePresenter<YoungModeOpenPresenter.YoungModeOpenView> {

    public interface YoungModeOpenView {
        void showLoading();

        void hideLoading();

        void onOpenSuccess();
    }

    public YoungModeOpenPresenter(YoungModeOpenView view) {
        super(view);
    }

    public void openYoungMode(final String pwd) {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return YoungModeApi.open(pwd);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (view == null) {
                    return;
                }
                // Success leaves hiding the loading view to onOpenSuccess. Only the failure path
                // hides it, before showing the server message.
                if (response.isSuccess()) {
                    view.onOpenSuccess();
                } else {
                    view.hideLoading();
                    showError(response.getMessage());
                }
            }
        });
    }
}
