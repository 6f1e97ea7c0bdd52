package response;

import com.brivivia.android.common.entity.StrategyAppInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收藏攻略结果：游戏列表和与之一一对应的攻略条目
 */
public class StrategyResult {

    //游戏列表
    @SerializedName("apps")
    private List<AppInfo> apps;

    //与游戏同序的攻略条目
    @SerializedName("strategyapps")
    private List<StrategyAppInfo> strategyApps;

    public List<AppInfo> getApps() {
        return apps;
    }

    public List<StrategyAppInfo> getStrategyApps() {
        return strategyApps;
    }
}
