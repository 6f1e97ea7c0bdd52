/*
 * Holder that Gson fills from the "userinfo" key with the user for cloud game startup. It is not
 * parcelable.
 */
package com.brivivia.sdk.common.entity;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 云游戏初始化信息
 */
public class H5CloudGameInitInfo {

    @SerializedName("userinfo")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
