/*
 * Loads the head-frame list through ListLoader and reports head-frame changes from the bus to its
 * view. loadData passes a type of 2 in the params, where TitleListPresenter passes 1 with
 * otherwise the same arguments. The constructor registers for BUS_CHANGE_HEAD_FRAME_REQUEST so
 * that onBusEvent can forward the parsed item.
 */
package app.syritia;

import android.util.ArrayMap;

import com.brivivia.android.ui2.syritia.bean.SyritiaItemInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import loader.ListLoader;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 头像框列表
 */

public class HeadFrameListPresenter extends BaseListPresenter<HeadFrameListPresenter.HeadFrameListCallback, SyritiaItemInfo> {

    public HeadFrameListPresenter(HeadFrameListCallback callback) {
        super(callback);
        BusEventSender.register(this, "BUS_CHANGE_HEAD_FRAME_REQUEST");
    }

    @Override
    public void loadData(String requestTag, int page, String pageScrollTag) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", 2);
        ListLoader.load(requestTag, page, pageScrollTag,
                20101, 10, SyritiaItemInfo.class, false, params);
    }

    /**
     * The base handler runs first. The callback fires only when the parsed data is non-null and a
     * view is attached, so a result without data is dropped.
     */
    @Override
    public void onBusEvent(String eventName, Object... args) {
        super.onBusEvent(eventName, args);
        if ("BUS_CHANGE_HEAD_FRAME_REQUEST".equals(eventName)) {
            SyritiaItemInfo info = (SyritiaItemInfo) ApiResultParser.parse(args).getData();
            if (info != null && view != null) {
                view.onHeadFrameSelected(info);
            }
        }

    }

    public interface HeadFrameListCallback extends BaseListPresenter.BaseListView<SyritiaItemInfo> {

        /**
         * 当前选中的头像框
         */
        void onHeadFrameSelected(SyritiaItemInfo info);
    }
}
