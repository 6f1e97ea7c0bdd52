package resp;

import com.brivivia.android.common.entity.TransferSchemeInfo;
import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 转游游戏详情（命令 18101）：转入的游戏、转游说明和可选的转游方案
 */
public class TransferGameDetailResp {

    @SerializedName("appinfo")
    private AppInfo appInfo;

    // 转游说明，HTML
    @SerializedName("desc")
    private String desc;

    @SerializedName("planlist")
    private List<TransferSchemeInfo> planList;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getDesc() {
        return desc;
    }

    public List<TransferSchemeInfo> getPlanList() {
        return planList;
    }
}
