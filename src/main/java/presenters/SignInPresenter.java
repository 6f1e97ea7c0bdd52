/*
 * Fetches sign-in status and performs the daily sign-in, each as one background request parsed
 * into SignInResp, and unpacks the response into the view's callback arguments. Results are
 * dropped when the view is no longer alive. signIn shows loading first and calls onSignInDone
 * before it looks at the result. On failure it hides loading and shows the message, while on
 * success hiding is left to the view. loadSignInfo shows no loading and reports failure only
 * through showError.
 */
package presenters;

import com.brivivia.android.common.entity.SignInInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.device.ActivityUtils;
import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 任务赚金页的签到：取签到信息和签到。
 */
public class SignInPresenter extends BasePresenter2<SignInPresenter.Callback> {

    public static final int CMD_SIGN_IN_INFO = 11301;
    public static final int CMD_SIGN_IN = 11302;

    public interface Callback {
        void showLoading();

        void hideLoading();

        void onSignInInfoLoaded(long score, int total, String rule, String msg, int status, List<SignInInfo> signInfoList);

        void onSignInDone();

        void onSignInResult(long score, int total, String tip, String msg, int status, List<SignInInfo> signInfoList);
    }

    public SignInPresenter(Callback view) {
        super(view);
    }

    public void loadSignInfo() {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_SIGN_IN_INFO, SignInResp.class).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // A dead view gets no callbacks, and no error toast either.
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (response.isSuccess() && response.getData() instanceof SignInResp) {
                    SignInResp resp = (SignInResp) response.getData();
                    view.onSignInInfoLoaded(resp.score, resp.total, resp.rule, resp.msg, resp.status, resp.days);
                } else {
                    showError(response.getMessage());
                }
            }
        });
    }

    public void signIn() {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_SIGN_IN, SignInResp.class).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                // Called for every result that reaches a live view, before success is checked.
                view.onSignInDone();
                if (response.isSuccess() && response.getData() instanceof SignInResp) {
                    SignInResp resp = (SignInResp) response.getData();
                    // This path passes tip where loadSignInfo passes rule. Both read the same
                    // SignInResp shape.
                    view.onSignInResult(resp.score, resp.total, resp.tip, resp.msg, resp.status, resp.days);
                } else {
                    view.hideLoading();
                    showError(response.getMessage());
                }
            }
        });
    }

    /**
     * 签到信息或签到结果
     */
    public static class SignInResp {
        // 用户积分
        @SerializedName("score")
        public long score;

        // 累计签到天数
        @SerializedName("total")
        public int total;

        /**
         * Rule text, forwarded only by loadSignInfo.
         */
        @SerializedName("rule")
        public String rule;

        // 签到提示（HTML）
        @SerializedName("msg")
        public String msg;

        // 签到成功的提示
        @SerializedName("tip")
        public String tip;

        // 1 今日已签到
        @SerializedName("status")
        public int status;

        /**
         * Per-day entries passed to the view as signInfoList. Gson leaves this null if the
         * response omits the field.
         */
        @SerializedName("days")
        public List<SignInInfo> days;
    }
}
