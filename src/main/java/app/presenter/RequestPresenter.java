/*
 * Runs one request check asynchronously and reports loading, success or failure to the view.
 * verifyRequest shows loading, then builds a LoginCheckResult from the request in the AsyncLoader
 * supplier. The callback checks that the view's Activity is still alive before reporting the
 * outcome.
 */
package app.presenter;

import android.app.Activity;

import app.device.ActivityUtils;
import task.AsyncLoader;
import base.BasePresenter2;
import api.LoginCheckResult;

public class RequestPresenter extends BasePresenter2<RequestPresenter.RequestCallback2> {

    public RequestPresenter(RequestCallback2 callback) {
        super(callback);
    }

    public void verifyRequest(final String request) {
        view.onLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<LoginCheckResult>() {
            @Override
            public LoginCheckResult get() {
                return new LoginCheckResult().request(request);
            }
        }, new AsyncLoader.AsyncCallback<LoginCheckResult>() {
            @Override
            public void onResult(LoginCheckResult result) {
                // The view must be an Activity. When it is no longer alive the result is dropped,
                // and neither onSuccess nor onFailure follows the earlier onLoading.
                if (!ActivityUtils.isAlive((Activity) view))
                    return;
                if (result.isSuccess()) {
                    view.onSuccess();
                } else {
                    view.onFailure();
                }
            }
        });
    }

    public interface RequestCallback2 {
        void onLoading();

        void onFailure();

        void onSuccess();
    }
}
