/*
 * Wraps the three youth-mode commands. Each call builds and runs its request and returns the
 * ApiResponse to the caller instead of posting it to the bus, so success must be checked by the
 * caller. Passwords are passed on exactly as given.
 */
package api;

import http.ApiResponse;
import request.RequestBuilder;

/**
 * 青少年模式的开启、关闭、修改密码请求，在当前线程执行
 */
public class YoungModeApi {

    /**
     * 青少年模式的命令号
     */
    public static final int CMD_YOUNG_MODE_OPEN = 122;
    public static final int CMD_YOUNG_MODE_CLOSE = 123;
    public static final int CMD_YOUNG_MODE_CHANGE_PWD = 124;

    public static ApiResponse open(String pwd) {
        return new RequestBuilder(CMD_YOUNG_MODE_OPEN).add("pwd", pwd).build();
    }

    public static ApiResponse close(String pwd) {
        return new RequestBuilder(CMD_YOUNG_MODE_CLOSE).add("pwd", pwd).build();
    }

    public static ApiResponse changePwd(String oldPwd, String newPwd) {
        return new RequestBuilder(CMD_YOUNG_MODE_CHANGE_PWD).add("oldpwd", oldPwd).add("newpwd", newPwd).build();
    }
}
