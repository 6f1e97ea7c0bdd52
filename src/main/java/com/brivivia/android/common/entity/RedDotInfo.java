/*
 * Red-dot state for one position, parsed by Gson and read-only. id, type and count are ints that
 * read 0 when missing, while version is kept as a string.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 小红点：按 id 区分位置；version 变化才算有新内容，type 1 的红点才显示
 */
public class RedDotInfo {

    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private int type;

    @SerializedName("count")
    private int count;

    @SerializedName("version")
    private String version;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Prints all four fields on one line; a null version appears as the text null.
        return "RedDotInfo{id=" + id + ", type=" + type + ", count=" + count + ", version=" + version + "}";
    }
}
