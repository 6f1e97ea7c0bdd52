/*
 * Gson model of the returning-user task page: point balance, activity end time, reward list and
 * task list, all read-only after parsing.
 */
package entity;

import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.android.common.entity.RewardsTaskInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 回归任务页数据：回归剩余时间、奖励列表、任务列表和积分
 */
public class TaskListResult {

    /**
     * Point balance; the lists below stay null when their keys are missing from the JSON.
     */
    @SerializedName("coin")
    private long coin;

    // 回归活动结束时间，毫秒时间戳
    @SerializedName("endtime")
    private long endTime;

    @SerializedName("rewardslist")
    private List<RewardsTaskInfo> rewardsList;

    @SerializedName("tasklist")
    private List<MakeMoneyTaskInfo> taskList;

    public long getCoin() {
        return coin;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<RewardsTaskInfo> getRewardsList() {
        return rewardsList;
    }

    public List<MakeMoneyTaskInfo> getTaskList() {
        return taskList;
    }
}
