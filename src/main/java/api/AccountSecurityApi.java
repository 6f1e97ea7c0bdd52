/*
 * Sends each account security command through RequestBuilder and returns the ApiResponse directly,
 * without callbacks or bus events, so every call blocks its thread until the request finishes.
 */
package api;

import http.ApiResponse;
import request.RequestBuilder;

/**
 * 账号与安全：绑定、换绑手机，修改密码，实名认证。都在当前线程执行
 */
public class AccountSecurityApi {

    /**
     * 账号与安全各操作的命令号
     */
    public static final int CMD_MODIFY_PWD = 108;
    public static final int CMD_MODIFY_PWD_BY_PHONE = 109;
    public static final int CMD_BIND_PHONE = 110;
    public static final int CMD_REBIND_PHONE = 111;
    public static final int CMD_IDENTITY = 112;

    /**
     * The two password changes and the identity check are sent with buildSecure, while the two
     * phone binding calls use build.
     */
    public static ApiResponse modifyPwd(String oldPwd, String newPwd) {
        return new RequestBuilder(CMD_MODIFY_PWD).add("oldpwd", oldPwd).add("newpwd", newPwd).buildSecure();
    }

    public static ApiResponse modifyPwdByPhone(String smsCode, String newPwd) {
        return new RequestBuilder(CMD_MODIFY_PWD_BY_PHONE).add("smscode", smsCode).add("newpwd", newPwd).buildSecure();
    }

    public static ApiResponse bindPhone(String phone, String smsCode) {
        return new RequestBuilder(CMD_BIND_PHONE).add("phone", phone).add("smscode", smsCode).build();
    }

    public static ApiResponse rebindPhone(String phone, String smsCode) {
        return new RequestBuilder(CMD_REBIND_PHONE).add("phone", phone).add("smscode", smsCode).build();
    }

    public static ApiResponse identity(String realName, String idCard) {
        return new RequestBuilder(CMD_IDENTITY).add("realname", realName).add("idcard", idCard).buildSecure();
    }
}
