/*
 * Keeps the customer-service SDK's user in step with the app account. init pushes the current user
 * id through syncUser when a session already exists. It then registers one receiver that re-syncs
 * on each login broadcast and logs the SDK out on each logout broadcast. release unregisters the
 * receiver saved by the latest init, so every init should be matched by a release.
 */
package presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.brivivia.sdk.common.core.SDKActions;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import account.UserSession;
import broadcast.BroadcastSender;
import log.AppLogger;

/**
 * 客服（七鱼）会话的账号同步：启动时和登录后把当前用户设给客服，退出登录时注销客服账号
 */
public class ImManager {

    private static final String TAG = "ImManager";

    private final Context context;
    private BroadcastReceiver receiver;

    public ImManager(Context context) {
        // Keeps the application context rather than the caller's, so this object does not hold on
        // to an Activity passed in.
        this.context = context.getApplicationContext();
    }

    public void init() {
        // Covers a session that started before the receiver below is registered.
        if (UserSession.isLogin()) {
            syncUser();
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction())) {
                    syncUser();
                } else if (TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction())) {
                    Unicorn.logout();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(SDKActions.LOGIN_SUCCESS);
        filter.addAction(SDKActions.LOGOUT_SUCCESS);
        BroadcastSender.register(receiver, filter);
    }

    public void release() {
        if (receiver != null) {
            BroadcastSender.unregister(receiver);
            // Clearing the field makes a second release do nothing.
            receiver = null;
        }
    }

    /**
     * Sends only the user id. The callback results are logged and never retried, so a failed sync
     * stays failed until the next login broadcast or init.
     */
    private void syncUser() {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = UserSession.getUserId();
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                AppLogger.debug(TAG, "客服账号已同步");
            }

            @Override
            public void onFailed(int code) {
                AppLogger.debug(TAG, "客服账号同步失败：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                AppLogger.debug(TAG, "客服账号同步异常：" + exception);
            }
        });
    }
}
