/*
 * Changes the youth mode password with one request. changePwd shows a waiting dialog, runs
 * YoungModeApi.changePwd through AsyncLoader, and passes the response to the view unless the view
 * has been cleared.
 */
package app.presenter;

import api.YoungModeApi;
import http.ApiResponse;
import mvp.BasePresenter;
import task.AsyncLoader;

/**
 * 修改青少年模式密码
 */
public class YoungModeChangePwdPresenter extends BasePresenter<YoungModeChangePwdPresenter.YoungModeChangePwdView> {

    public interface YoungModeChangePwdView {
        void showChangingDialog();

        /**
         * 请求结束（成功或失败），关闭等待框
         */
        void onChangeFinished();

        void onChangePwdSuccess();
    }

    public YoungModeChangePwdPresenter(YoungModeChangePwdView view) {
        super(view);
    }

    public void changePwd(final String oldPwd, final String newPwd) {
        view.showChangingDialog();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return YoungModeApi.changePwd(oldPwd, newPwd);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // If the view is cleared by the time the response arrives, the result is dropped.
                if (view == null) {
                    return;
                }
                // Runs before the outcome branch, so the waiting dialog closes on both success and
                // failure.
                view.onChangeFinished();
                if (response.isSuccess()) {
                    view.onChangePwdSuccess();
                } else {
                    // On failure the server message goes through showError; the view gets no other
                    // failure callback.
                    showError(response.getMessage());
                }
            }
        });
    }
}
