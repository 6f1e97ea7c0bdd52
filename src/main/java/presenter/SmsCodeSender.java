/*
 * Sends an SMS verification code and, after the server accepts it, runs a 60-second countdown on
 * the main thread. sendSmsCode does nothing while counting is true, so the countdown doubles as
 * the resend lock. On success it calls onSendCodeSuccess and then startCountdown. The tick
 * runnable lowers remaining once a second, reports it and reposts itself until zero; stopCountdown
 * cancels it early and reports the finish once.
 */
package presenter;

import android.os.Handler;
import android.os.Looper;

import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;
import util.ToastUtils;

/**
 * 发送短信验证码，发送成功后倒计时 60 秒才能再次发送。回调都在主线程。
 */
public class SmsCodeSender {

    /**
     * 发送短信验证码的命令号
     */
    public static final int CMD_SEND_SMS_CODE = 106;

    /**
     * 验证码用途：1 登录，2 找回密码，3 绑定手机，4 换绑手机，5 注销账号，6 修改密码
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_FIND_PWD = 2;
    public static final int TYPE_BIND_PHONE = 3;
    public static final int TYPE_REBIND_PHONE = 4;
    public static final int TYPE_CANCELLATION = 5;
    public static final int TYPE_MODIFY_PWD = 6;

    private static final int COUNTDOWN_SECONDS = 60;

    public interface SmsCodeListener {
        void onSendCodeSuccess();

        /**
         * 发送失败，默认只提示原因
         */
        default void onSendCodeFailed(String msg) {
            ToastUtils.show(msg);
        }

        /**
         * 倒计时剩余秒数，每秒一次
         */
        void onCountdown(int seconds);

        void onCountdownFinished();
    }

    public final SmsCodeListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left, reported first as 60 by startCountdown, then 59 down to 1 by tick.
     */
    public int remaining;
    /**
     * True from startCountdown until the count reaches zero or stopCountdown runs; while true,
     * sendSmsCode returns at once.
     */
    public boolean counting;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick already queued when counting was cleared exits without calling the listener.
            if (!counting) {
                return;
            }
            remaining--;
            // onCountdown sees 59 down to 1. The step that reaches 0 reports onCountdownFinished
            // instead; for example, remaining 1 becomes 0 and finishes.
            if (remaining > 0) {
                listener.onCountdown(remaining);
                handler.postDelayed(this, 1000);
            } else {
                counting = false;
                listener.onCountdownFinished();
            }
        }
    };

    public SmsCodeSender(SmsCodeListener listener) {
        this.listener = listener;
    }

    /**
     * @param username 账号（用于已登录账号的验证，可为空）
     * @param captcha  图形验证码（可为空）
     * @param phone    接收验证码的手机号
     * @param type     验证码用途
     */
    public void sendSmsCode(final String username, final String captcha, final String phone, final int type) {
        // Blocks resending while a countdown runs.
        if (counting) {
            return;
        }
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_SEND_SMS_CODE)
                        .add("username", username)
                        .add("captcha", captcha)
                        .add("phone", phone)
                        .add("type", type)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // The countdown starts only after success, so a failed send leaves sending
                // available right away.
                if (response.isSuccess()) {
                    listener.onSendCodeSuccess();
                    startCountdown();
                } else {
                    listener.onSendCodeFailed(response.getMessage());
                }
            }
        });
    }

    public void startCountdown() {
        counting = true;
        remaining = COUNTDOWN_SECONDS;
        listener.onCountdown(remaining);
        // Removing a pending tick first keeps a single tick chain, so a restart does not make the
        // count drop two seconds per second.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    /**
     * 停止倒计时，按钮恢复可用
     */
    public void stopCountdown() {
        handler.removeCallbacks(tick);
        // onCountdownFinished fires only if a countdown was running, so repeated stop calls notify
        // once.
        if (counting) {
            counting = false;
            listener.onCountdownFinished();
        }
    }
}
