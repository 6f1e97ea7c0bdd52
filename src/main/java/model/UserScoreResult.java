/*
 * Gson model of the user's score; a missing key gives 0.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户积分
 */
public class UserScoreResult {

    @SerializedName("score")
    private int score;

    public int getScore() {
        return score;
    }
}
