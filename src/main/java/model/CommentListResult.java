/*
 * Gson model of a game's comment list response. The total arrives as a string under "total" and
 * the entries under "list"; each stays null when its key is absent.
 */
package model;

import com.brivivia.android.common.entity.CommentInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏评论列表结果：评论总数（文字）和评论列表
 */
public class CommentListResult {

    //评论总数
    @SerializedName("total")
    private String total;

    //评论列表
    @SerializedName("list")
    private List<CommentInfo> comments;

    public String getTotal() {
        return total;
    }

    public List<CommentInfo> getComments() {
        return comments;
    }
}
