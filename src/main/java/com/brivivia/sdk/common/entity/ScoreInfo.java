/*
 * A game rating parsed by Gson. It keeps the overall score as the server's string and a float
 * share for each of the five star levels, and is carried as a Parcelable in field order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏评分：10 分制总分及 1~5 星各自所占比例（0~1）
 */
public class ScoreInfo implements Parcelable {

    /**
     * A String, so the text stays exactly as sent; for example "8.5" stays "8.5". Nothing here
     * parses it as a number.
     */
    @SerializedName("score")
    private String score;

    /**
     * Each rate is stored as sent; for example 0.6 means 60% of ratings. No range or sum of the
     * five is enforced here.
     */
    @SerializedName("level1rate")
    private float level1Rate;

    @SerializedName("level2rate")
    private float level2Rate;

    @SerializedName("level3rate")
    private float level3Rate;

    @SerializedName("level4rate")
    private float level4Rate;

    @SerializedName("level5rate")
    private float level5Rate;

    public ScoreInfo() {
    }

    /**
     * Reads the score, then the five rates in level order, the same order writeToParcel writes
     * them.
     */
    protected ScoreInfo(Parcel in) {
        score = in.readString();
        level1Rate = in.readFloat();
        level2Rate = in.readFloat();
        level3Rate = in.readFloat();
        level4Rate = in.readFloat();
        level5Rate = in.readFloat();
    }

    public static final Creator<ScoreInfo> CREATOR = new Creator<ScoreInfo>() {
        @Override
        public ScoreInfo createFromParcel(Parcel in) {
            return new ScoreInfo(in);
        }

        @Override
        public ScoreInfo[] newArray(int size) {
            return new ScoreInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(score);
        dest.writeFloat(level1Rate);
        dest.writeFloat(level2Rate);
        dest.writeFloat(level3Rate);
        dest.writeFloat(level4Rate);
        dest.writeFloat(level5Rate);
    }

    public String getScore() {
        return score;
    }

    public float getLevel1Rate() {
        return level1Rate;
    }

    public float getLevel2Rate() {
        return level2Rate;
    }

    public float getLevel3Rate() {
        return level3Rate;
    }

    public float getLevel4Rate() {
        return level4Rate;
    }

    public float getLevel5Rate() {
        return level5Rate;
    }
}
