/*
 * A Gson-mapped decoration item. The in-use state is kept as the server int isuse and exposed as a
 * boolean, where only 1 means in use. setInUse writes 1 or 0, so local changes keep the same form.
 */
package com.brivivia.android.ui2.syritia.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 个性化装扮的一项：头像框（type 2）或称号（type 1）
 */
public class SyritiaItemInfo {

    /**
     * Compared by string equality in markInUse. Gson leaves it null when the field is absent.
     */
    @SerializedName("id")
    private String id;

    // 1 称号，2 头像框
    @SerializedName("type")
    private int type;

    @SerializedName("name")
    private String name;

    // 头像框或称号的图片
    @SerializedName("icon")
    private String icon;

    // 1 正在使用
    @SerializedName("isuse")
    private int isUse;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Any value other than 1, including 0 or an absent field, reads as not in use.
     */
    public boolean isInUse() {
        return isUse == 1;
    }

    public void setInUse(boolean inUse) {
        this.isUse = inUse ? 1 : 0;
    }
}
