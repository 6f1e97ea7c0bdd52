/*
 * Gson model of the response to claiming a task's points: status, new point total, message, the
 * updated task, and the list position it belongs to.
 */
package entity;

import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 领取任务积分的结果：状态为 1 且带回任务时领取成功
 */
public class ActiveIntegralInfo {

    // 1 领取成功
    @SerializedName("status")
    private int status;

    // 领取后的积分总数
    @SerializedName("coin")
    private long coin;

    // 提示语
    @SerializedName("title")
    private String title;

    // 领取后的任务，为空时从列表移除
    @SerializedName("task")
    private MakeMoneyTaskInfo task;

    // 任务在列表中的位置
    @SerializedName("index")
    private int index;

    public int getStatus() {
        return status;
    }

    public long getCoin() {
        return coin;
    }

    public String getTitle() {
        return title;
    }

    public MakeMoneyTaskInfo getTask() {
        return task;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only the position has a setter, so it can be filled in after parsing; every other field
     * comes from JSON alone.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
