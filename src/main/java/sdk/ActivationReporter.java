package sdk;

import http.ApiResponse;
import log.AppLogger;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 激活上报：应用安装完成等事件，连同包名在后台线程发给服务端
 */
public class ActivationReporter {

    /**
     * 激活上报的命令号
     */
    public static final int CMD_ACTIVATION = 90102;

    private static final String TAG = "ActivationReporter";

    /**
     * @param type        上报类型，如 20：安装完成
     * @param packageName 应用包名
     */
    public static void report(final int type, final String packageName) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_ACTIVATION)
                        .add("type", type)
                        .add("packagename", packageName)
                        .build();
                if (!response.isSuccess()) {
                    AppLogger.debug(TAG, "上报失败：" + response.getMessage());
                }
            }
        });
    }
}
