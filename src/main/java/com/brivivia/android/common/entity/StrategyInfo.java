/*
 * Read-only guide record parsed by Gson, holding the guide id and its HTML body as an unparsed
 * string.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：攻略实体
 */
public class StrategyInfo {

    //攻略ID
    @SerializedName("strategyid")
    private String strategyId;

    //攻略内容（HTML）
    @SerializedName("content")
    private String content;

    public String getStrategyId() {
        return strategyId;
    }

    public String getContent() {
        return content;
    }
}
