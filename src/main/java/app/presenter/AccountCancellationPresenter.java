/*
 * Drives the server side of account cancellation through three commands: apply, verify identity
 * with an SMS code or a password, and confirm. Each public method builds a request, hands it to
 * AsyncLoader through the private request helper, and passes the response's success flag and
 * message to one view callback. The helper drops the result if the view is null by then. The
 * presenter does not enforce the order of the three calls.
 */
package app.presenter;

import http.ApiResponse;
import mvp.BasePresenter;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 注销账号：申请（服务端检查能否注销）、验证身份（短信验证码或登录密码）、确认注销
 */
public class AccountCancellationPresenter extends BasePresenter<AccountCancellationPresenter.AccountCancellationView> {

    /**
     * 注销账号三步的命令号
     */
    public static final int CMD_CANCELLATION_APPLY = 119;
    public static final int CMD_CANCELLATION_VERIFY = 120;
    public static final int CMD_CANCELLATION_CONFIRM = 121;

    /**
     * 注销页面：四步各自的结果，以及各步页面的操作
     */
    public interface AccountCancellationView {
        /** 第 1 步：申请结果 */
        void onApplyResult(boolean success, String errorMessage);

        /** 第 2 步：看过注销提醒，继续 */
        void onTipConfirmed();

        /** 第 3 步：身份验证结果，成功时 message 是二次确认的内容 */
        void onVerifyResult(boolean success, String message);

        /** 第 3 步：已填好验证码（手机号注册的账号）或密码，开始验证 */
        void onVerifyCodeSent(boolean isRegisteredByPhone, String captchaCode);

        /** 第 1 步：点了申请注销 */
        void onVerifying();

        /** 确认注销的结果，成功时 message 是结果页的说明 */
        void onCancelResult(boolean success, String message);

        /** 结果页点了完成 */
        void onFinish();

        /** 结果页显示的说明 */
        String getCancelResultMessage();
    }

    public AccountCancellationPresenter(AccountCancellationView view) {
        super(view);
    }

    public void applyCancellation() {
        request(new RequestBuilder(CMD_CANCELLATION_APPLY), new Result() {
            @Override
            public void onResult(ApiResponse response) {
                view.onApplyResult(response.isSuccess(), response.getMessage());
            }
        });
    }

    /**
     * For phone-registered accounts the code goes under smscode; otherwise the same string goes
     * under pwd. isphone sends the choice as 1 or 0.
     */
    public void verifyAccount(boolean isRegisteredByPhone, String captchaCode) {
        RequestBuilder builder = new RequestBuilder(CMD_CANCELLATION_VERIFY)
                .add("isphone", isRegisteredByPhone ? 1 : 0)
                .add(isRegisteredByPhone ? "smscode" : "pwd", captchaCode);
        request(builder, new Result() {
            @Override
            public void onResult(ApiResponse response) {
                view.onVerifyResult(response.isSuccess(), response.getMessage());
            }
        });
    }

    public void cancelAccount() {
        request(new RequestBuilder(CMD_CANCELLATION_CONFIRM), new Result() {
            @Override
            public void onResult(ApiResponse response) {
                view.onCancelResult(response.isSuccess(), response.getMessage());
            }
        });
    }

    /**
     * Named subtype so the three callers can pass their handlers to request; it adds nothing to
     * AsyncCallback.
     */
    private abstract static class Result extends AsyncLoader.AsyncCallback<ApiResponse> {
    }

    private void request(final RequestBuilder builder, final Result result) {
        // build is called inside the supplier rather than here, so AsyncLoader decides where the
        // request runs.
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return builder.build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // view is read when the response arrives, not when the request was sent, so a view
                // that has become null in the meantime suppresses the callback.
                if (view != null) {
                    result.onResult(response);
                }
            }
        });
    }
}
