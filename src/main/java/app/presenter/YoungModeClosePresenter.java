/*
 * Turns youth mode off after the server checks the given password. closeYoungMode shows loading,
 * runs YoungModeApi.close through AsyncLoader, and passes the outcome to the view unless the view
 * has been cleared.
 */
package app.presenter;

import api.YoungModeApi;
import http.ApiResponse;
import mvp.BasePresenter;
import task.AsyncLoader;

/**
 * 关闭青少年模式：校验密码后关闭
 */
public class YoungModeClosePresenter extends BasePresenter<YoungModeClosePresenter.YoungModeCloseView> {

    public interface YoungModeCloseView {
        void showLoading();

        void hideLoading();

        void onCloseSuccess();
    }

    public YoungModeClosePresenter(YoungModeCloseView view) {
        super(view);
    }

    public void closeYoungMode(final String pwd) {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return YoungModeApi.close(pwd);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (view == null) {
                    return;
                }
                // On success loading is not hidden here; that is left to onCloseSuccess. On
                // failure loading is hidden before the server message is shown.
                if (response.isSuccess()) {
                    view.onCloseSuccess();
                } else {
                    view.hideLoading();
                    showError(response.getMessage());
                }
            }
        });
    }
}
