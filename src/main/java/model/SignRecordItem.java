/*
 * Gson model of one sign-in record row; time, title and reward are all read as strings and stay
 * null when missing.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * 签到记录的一条
 */
public class SignRecordItem {

    @SerializedName("time")
    private String time;

    @SerializedName("title")
    private String title;

    @SerializedName("reward")
    private String reward;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getReward() {
        return reward;
    }
}
