/*
 * Adds the game account name on a new line after the message; confirm opens the login page with
 * that name, and cancel only closes.
 */
package dialog;

import android.content.Context;
import android.view.View;

import account.UserSession;
import app.action.AppNavigator;

/**
 * 游戏 SDK 拉起本应用时，盒子里的登录账号与游戏账号不一致（或盒子未登录）的提示：
 * 可改用游戏账号登录，它会预填在登录页上
 */
public class SdkAccountDialog extends BaseDialog {

    public SdkAccountDialog(Context context, final String sdkUserName, String message) {
        super(context);
        setTitleText("账号提示");
        setContentText(message + "\n游戏内登录的账号为" + sdkUserName);
        setCancelText("取消");
        setConfirmButton("登录游戏账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已登录其他账号时先退出，登录页才会打开
                if (UserSession.isLogin()) {
                    UserSession.logout();
                }
                AppNavigator.openLoginPage(sdkUserName);
            }
        });
    }
}
