package resp;

import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 试玩任务详情：游戏、奖励、任务要求、报名状态和剩余时间
 */
public class TrialTaskDetailResp {

    @SerializedName("app")
    private AppInfo appInfo;

    @SerializedName("title")
    private String title;

    // 奖励文案
    @SerializedName("reward")
    private String reward;

    // 任务要求（HTML）
    @SerializedName("rule")
    private String rule;

    // 0 未报名，1 进行中，2 已完成，3 已过期
    @SerializedName("status")
    private int status;

    @SerializedName("statustext")
    private String statusText;

    // 完成任务的剩余秒数
    @SerializedName("remainingtime")
    private long remainingTime;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getReward() {
        return reward;
    }

    public String getRule() {
        return rule;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public long getRemainingTime() {
        return remainingTime;
    }
}
