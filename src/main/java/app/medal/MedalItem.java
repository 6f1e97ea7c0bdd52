/*
 * Mutable holder for one medal entry shown to the user: a title, the MedalInfo it wraps, progress,
 * an unlock flag, level, score, total and rank. Fields are public and are also exposed through
 * plain getters and setters. The setters store values without checks, so callers own any range
 * rules for progress or rank.
 */
package app.medal;

import com.brivivia.sdk.common.entity.MedalInfo;

public class MedalItem {

    public String title;

    /**
     * Kept by reference, so getMedalInfo returns this same object and edits through it change the
     * item.
     */
    public MedalInfo medalInfo;

    public int progress;

    public boolean unlocked;

    public int level;

    public int score;

    public int total;

    public int rank;


    public String getTitle() {
        return title;
    }

    public MedalInfo getMedalInfo() {
        return medalInfo;
    }

    public int getProgress() {
        return progress;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public int getTotal() {
        return total;
    }

    public int getRank() {
        return rank;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMedalInfo(MedalInfo medalInfo) {
        this.medalInfo = medalInfo;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
