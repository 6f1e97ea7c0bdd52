/*
 * Listens for the head-frame and title change events and passes each parsed ApiResult to the
 * callback. Both events are registered in the constructor. Unlike the list presenters, onBusEvent
 * forwards the success flag, data and message even when the data is null, leaving failures for the
 * view to handle.
 */
package app.syritia;

import com.brivivia.android.ui2.syritia.bean.SyritiaItemInfo;

import mvp.BasePresenter;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 个性化回调监听器
 */

public class SyritiaBusListener extends BasePresenter<SyritiaBusListener.SyritiaCallback> {

    public SyritiaBusListener(SyritiaCallback callback) {
        super(callback);
        BusEventSender.register(this, "BUS_CHANGE_HEAD_FRAME_REQUEST");
        BusEventSender.register(this, "BUS_CHANGE_USER_TITLE_REQUEST");
    }

    /**
     * Other event names are ignored, and nothing is sent when no view is attached. The base
     * onBusEvent is not called here.
     */
    @Override
    public void onBusEvent(String eventName, Object... args) {
        if ("BUS_CHANGE_HEAD_FRAME_REQUEST".equals(eventName)) {
            ApiResult apiResult = ApiResultParser.parse(args);
            if (view != null) {
                view.onHeadFrameResult(apiResult.isSuccess(), (SyritiaItemInfo) apiResult.getData(), apiResult.getMessage());
            }

        } else if ("BUS_CHANGE_USER_TITLE_REQUEST".equals(eventName)) {
            ApiResult apiResult = ApiResultParser.parse(args);
            if (view != null) {
                // Same handling as head frames, sent through the title view.
                view.onTitleResult(apiResult.isSuccess(), (SyritiaItemInfo) apiResult.getData(), apiResult.getMessage());
            }
        }
    }

    public interface SyritiaCallback {

        void onHeadFrameResult(boolean isOk, SyritiaItemInfo info, String msg);

        void onTitleResult(boolean isOk, SyritiaItemInfo info, String msg);
    }
}
