// Stand-in for the app's bridge to its ad platform (ad attribution for games opened from an ad), which needs an ad SDK no registry serves: it records which game detail pages were handled and shows nothing.
package ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    // 已处理过的游戏详情（游戏 id），依次记录
    public final List<String> handledGameDetails = new ArrayList<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * 游戏详情页数据加载完成
     */
    public void handleGameDetail(Activity activity, String appId) {
        handledGameDetails.add(appId);
    }
}
