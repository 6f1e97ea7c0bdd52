/*
 * Loads the Mine page configuration on a background task and posts the response to the caller's
 * tag; both overloads use the same command and response type.
 */
package api;

import com.brivivia.android.data.bean.MineConfigResp;

import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * “我的”页配置接口：结果以 tag 发到总线，数据为 MineConfigResp
 */
public class MineConfigApi {

    /**
     * “我的”页配置（本应用自定的命令号）
     */
    public static final int CMD_MINE_CONFIG = 15101;

    /**
     * Sends the request with no parameters; the overload below differs only by adding scene.
     */
    public static void loadMineConfig(final String tag) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                BusSender.postResponse(new RequestBuilder(CMD_MINE_CONFIG, MineConfigResp.class).build(), tag);
            }
        });
    }

    /**
     * 按场景加载（如设置页只取其中的设置项），scene 作为参数 scene 发送
     */
    public static void loadMineConfig(final String tag, final int scene) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                BusSender.postResponse(new RequestBuilder(CMD_MINE_CONFIG, MineConfigResp.class).add("scene", scene).build(), tag);
            }
        });
    }
}
