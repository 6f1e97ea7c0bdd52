/*
 * Gson model for the players-of-this-game response: the JSON object under playerobj holds a title,
 * the total count and a user list.
 */
package com.brivivia.android.ui2.gamedetail.bean;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 在玩这款游戏的达人玩家
 */
public class GamePlayUserInfo {

    @SerializedName("playerobj")
    private PlayObj playObj;

    public PlayObj getPlayObj() {
        return playObj;
    }

    /**
     * 标题、在玩人数及部分玩家
     */
    public static class PlayObj {

        /**
         * Fields map by their SerializedName keys, so the Java names can change but the keys must
         * match the server JSON.
         */
        @SerializedName("title")
        private String title;

        // 在玩总人数，可多于 userList 的条数
        @SerializedName("count")
        private int count;

        @SerializedName("userlist")
        private List<UserInfo> userList;

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public List<UserInfo> getUserList() {
            return userList;
        }
    }
}
