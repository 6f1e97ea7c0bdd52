/*
 * Gson model holding a game's review templates read from the "list" key; getTemplateList returns
 * null when that key is absent.
 */
package model;

import com.brivivia.android.common.entity.CommentTemplateInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏的评价模板列表
 */
public class CommentTemplate {

    //模板列表
    @SerializedName("list")
    private List<CommentTemplateInfo> templateList;

    public List<CommentTemplateInfo> getTemplateList() {
        return templateList;
    }
}
