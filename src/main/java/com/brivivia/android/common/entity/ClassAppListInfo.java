/*
 * Category with its game list, parsed by Gson. The list is returned as parsed, so it is null when
 * the response lacks it.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.AppInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类的介绍：分类及其游戏列表（10216 / 10233）
 */
public class ClassAppListInfo {

    //分类ID
    @SerializedName("classid")
    private String classId;

    //分类名称
    @SerializedName("classname")
    private String className;

    //游戏列表
    @SerializedName("list")
    private List<AppInfo> appList;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }
}
