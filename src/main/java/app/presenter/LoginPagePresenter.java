/*
 * Adds page-level dispatch on top of LoginPresenter2. login chooses SMS or password login from the
 * type and reads the matching Bundle keys. It also remembers the type and data so retryLogin can
 * repeat the attempt. cancelLogin only marks the attempt as cancelled and tells a Cancellable
 * view, and the next login resets the flag.
 */
package app.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.sdk.common.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页（短信验证码登录、账号密码登录两页）的 Presenter：登录由 LoginPresenter2 完成，
 * 这里按页面的登录方式分派，并记住上一次的登录以便重试
 */
public class LoginPagePresenter extends LoginPresenter2 {

    /** 手机号 + 短信验证码，data 中为 phone、smsCode */
    public static final int LOGIN_TYPE_SMS = 1;
    /** 账号 + 密码，data 中为 username、pwd */
    public static final int LOGIN_TYPE_PASSWORD = 2;

    public int lastLoginType;
    public Bundle lastLoginData;
    /**
     * 用户在登录中点了取消，这次登录的失败结果不再显示
     */
    public boolean cancelled;

    public LoginPagePresenter(LoginView view) {
        super(view);
    }

    public void login(int loginType, Bundle data) {
        lastLoginType = loginType;
        lastLoginData = data;
        cancelled = false;
        // Any other type is still recorded but starts no login, so retrying it does nothing
        // either.
        if (loginType == LOGIN_TYPE_SMS) {
            loginBySms(data.getString("phone"), data.getString("smsCode"));
        } else if (loginType == LOGIN_TYPE_PASSWORD) {
            loginByPassword(data.getString("username"), data.getString("pwd"));
        }
    }

    public void retryLogin() {
        // Before the first login there is no data, so retry does nothing.
        if (lastLoginData != null) {
            login(lastLoginType, lastLoginData);
        }
    }

    public void cancelLogin() {
        cancelled = true;
        // The flag is set either way. The view gets the callback only if it implements
        // Cancellable.
        if (view instanceof Cancellable) {
            ((Cancellable) view).onLoginCancelled();
        }
    }

    /**
     * 读取本机登录过的账号，交给 showUserList
     */
    public void loadPhoneAccounts() {
        loadPrimaryList();
    }

    /**
     * 登录过的账号中绑定了手机号的
     */
    public static List<UserInfo> filterPhoneAccounts(List<UserInfo> users) {
        List<UserInfo> result = new ArrayList<>();
        if (users != null) {
            for (UserInfo info : users) {
                // Users with a null or empty phone are skipped. A null list gives an empty result,
                // not null.
                if (!TextUtils.isEmpty(info.getPhone())) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * 登录页：取消正在进行的登录后回到输入页
     */
    public interface Cancellable {
        void onLoginCancelled();
    }
}
