/*
 * Gson entity holding only a template's text, which is null if the response omits it.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：评价模板，点击后以模板内容直接发表评价
 */
public class CommentTemplateInfo {

    //模板内容
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
