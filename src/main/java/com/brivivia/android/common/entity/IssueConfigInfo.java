/*
 * One item of the feedback form, parsed by Gson and read-only. The type string picks the input
 * kind, key names the submitted parameter, and tips gives the hint.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类的介绍：问题反馈表单的一项配置。type 为 "text" 文字、"select" 从 options 中选择、"image" 图片
 */
public class IssueConfigInfo {

    //提交时的参数名
    @SerializedName("key")
    private String key;

    //标题
    @SerializedName("name")
    private String name;

    //类型
    @SerializedName("type")
    private String type;

    //是否必填，1 必填
    @SerializedName("required")
    private int required;

    //未填写时的提示，也用作输入框的提示文字
    @SerializedName("tips")
    private String tips;

    //可选项（type 为 select 时）
    @SerializedName("options")
    private List<IssueSelectInfo> options;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Only 1 means required; 0, a missing field or any other value means optional.
     */
    public boolean isRequired() {
        return required == 1;
    }

    public String getTips() {
        return tips;
    }

    /**
     * Used only for select items. It is null whenever the response omits options.
     */
    public List<IssueSelectInfo> getOptions() {
        return options;
    }
}
