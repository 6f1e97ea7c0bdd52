/*
 * A plain holder for launch parameters, filled one at a time through setters. It is neither
 * Parcelable nor annotated for Gson, and getName is its only getter.
 */
package com.brivivia.sdk.common.entity;

/**
 * 游戏 SDK 拉起本应用时带来的参数（见 SdkIntentHandler.parseSdkIntent）。
 */
public class SdkJumperInfo {

    private long gameAppId;

    // 拉起本应用的游戏包名
    private String packageName;

    private int sdkVersionCode;

    private String userName;

    private String userId;

    private String token;

    private JumpInfo jumpInfo;

    /**
     * 要返回的游戏的名称，即拉起本应用的游戏包名；不是由 SDK 拉起时为空。
     */
    public String getName() {
        // Returns the raw package name, not a display name; it is null when setPackageName was
        // never called.
        return packageName;
    }

    public void setGameAppId(long gameAppId) {
        this.gameAppId = gameAppId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }
}
