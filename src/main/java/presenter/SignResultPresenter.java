/*
 * Performs one sign-in and returns the draw result. requestSign shows loading, then sends the
 * request in the background. The SignResult goes to onDrawResult, or the message goes to onError,
 * and both are skipped if the page is no longer alive.
 */
package presenter;

import app.device.ActivityUtils;
import base.BasePresenter2;
import http.ApiResponse;
import model.SignResult;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 签到翻卡：签到一次，返回三个奖品（抽中的一个状态为 1）。
 */
public class SignResultPresenter extends BasePresenter2<SignResultPresenter.SignResultView> {

    public static final int CMD_SIGN = 11305;

    public interface SignResultView {
        void showLoading();

        void onDrawResult(SignResult result);

        void onError(String errMsg);
    }

    public SignResultPresenter(SignResultView view) {
        super(view);
    }

    public void requestSign() {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // No parameters are sent; the reply is parsed into SignResult.
                return new RequestBuilder(CMD_SIGN, SignResult.class).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Checked before either branch, so a finished request never calls back into a
                // closed page.
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (response.isSuccess()) {
                    view.onDrawResult((SignResult) response.getData());
                } else {
                    view.onError(response.getMessage());
                }
            }
        });
    }
}
