/*
 * Sends two kinds of request on AsyncLoader background tasks: a task form submission and a
 * first-charge coupon claim. Both show loading first. Once the result arrives, and only if the
 * view is still alive, they either report success with an id or show the server message and call
 * onSubmitFailed. Both use the same view callbacks, so the callback alone does not tell the view
 * which request finished.
 */
package app.presenter;

import task.AsyncLoader;
import base.BasePresenter2;
import request.MakeMoneyApi;
import app.device.ActivityUtils;
import util.ToastUtils;
import api.AppCouponReceiveRequest;

/**
 * 提交表单
 *
 */
public class SubmitFormPresenter extends BasePresenter2<SubmitFormPresenter.SubmitFormView> {

    public SubmitFormPresenter(SubmitFormView submitForm) {
        super(submitForm);
    }

    /**
     * 提交表单
     */
    public void submitForm(String taskId, String talentid, String remark) {
        view.showLoading();
        // Runs the submit on the background supplier and handles the result in the view.
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<MakeMoneyApi.SubmitResult>() {
            @Override
            public MakeMoneyApi.SubmitResult get() {
                // taskId, talentid and remark are captured by the anonymous supplier, so they must
                // stay effectively final.
                return new MakeMoneyApi().submitForm(taskId, talentid, remark);
            }
        }, new AsyncLoader.AsyncCallback<MakeMoneyApi.SubmitResult>() {
            @Override
            public void onResult(MakeMoneyApi.SubmitResult result) {
                // Dropping the result when the view is gone avoids calls into a closed screen.
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (result.isSuccess()) {
                    // Success hands back the talentid that was sent, not a value from the result.
                    view.onSubmitSuccess(talentid);
                } else {
                    ToastUtils.show(result.getMessage());
                    view.onSubmitFailed();
                }
            }
        });
    }

    /**
     * 领取首充券; the claimed game's id comes back through onSubmitSuccess.
     */
    public void claimCoupon(final int couponId, final String appId, final int couponType) {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<AppCouponReceiveRequest.Response>() {
            @Override
            public AppCouponReceiveRequest.Response get() {
                // Runs off the main thread; only the callback touches the view.
                return new AppCouponReceiveRequest().claim(couponId, appId, couponType);
            }
        }, new AsyncLoader.AsyncCallback<AppCouponReceiveRequest.Response>() {
            @Override
            public void onResult(AppCouponReceiveRequest.Response result) {
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (result.isSuccess()) {
                    // The appId that was sent is echoed back as the id given to onSubmitSuccess.
                    view.onSubmitSuccess(appId);
                } else {
                    ToastUtils.show(result.getMessage());
                    view.onSubmitFailed();
                }
            }
        });
    }

    public interface SubmitFormView {

        void showLoading();

        void onSubmitSuccess(String talentid);

        void onSubmitFailed();
    }
}
