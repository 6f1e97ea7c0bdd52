/*
 * Applies a head frame or a title chosen by the user. use picks the command and bus tag from the
 * item's type and sends the item id off the calling thread. It reports success with the item
 * itself, or failure with the server message.
 */
package api;

import com.brivivia.android.ui2.syritia.bean.SyritiaItemInfo;

import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 使用头像框、称号：结果以 BUS_CHANGE_HEAD_FRAME_REQUEST / BUS_CHANGE_USER_TITLE_REQUEST 发到总线，
 * 成功时带上这一项
 */
public class SyritiaApi {

    /**
     * 使用头像框、称号的命令号
     */
    public static final int CMD_USE_HEAD_FRAME = 20102;
    public static final int CMD_USE_USER_TITLE = 20103;

    public static void use(final SyritiaItemInfo info) {
        // Only type 2 counts as a head frame; every other type value, including unknown ones, goes
        // down the title path.
        final boolean isHeadFrame = info.getType() == 2;
        // The tag is fixed before the background task runs, so success and error for one call
        // always go to the same tag.
        final String tag = isHeadFrame ? "BUS_CHANGE_HEAD_FRAME_REQUEST" : "BUS_CHANGE_USER_TITLE_REQUEST";
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(isHeadFrame ? CMD_USE_HEAD_FRAME : CMD_USE_USER_TITLE)
                        .add("id", info.getId())
                        .build();
                if (response.isSuccess()) {
                    BusSender.postSuccessWithData(tag, info);
                } else {
                    BusSender.postError(tag, response.getMessage());
                }
            }
        });
    }
}
