/*
 * Loads the title list through ListLoader with a type of 1 in the params and forwards title
 * changes from the bus to its view. The constructor registers for BUS_CHANGE_USER_TITLE_REQUEST.
 * onBusEvent parses the event arguments into an ApiResult and passes its item on.
 */
package app.syritia;

import android.util.ArrayMap;

import com.brivivia.android.ui2.syritia.bean.SyritiaItemInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import loader.ListLoader;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 称号列表
 */

public class TitleListPresenter extends BaseListPresenter<TitleListPresenter.TitleListCallback, SyritiaItemInfo> {

    public TitleListPresenter(TitleListCallback callback) {
        super(callback);
        BusEventSender.register(this, "BUS_CHANGE_USER_TITLE_REQUEST");
    }

    @Override
    public void loadData(String requestTag, int page, String pageScrollTag) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", 1);
        ListLoader.load(requestTag, page, pageScrollTag,
                20101, 10, SyritiaItemInfo.class, false, params);
    }

    @Override
    public void onBusEvent(String eventName, Object... args) {
        // super handles the event first; a null item or a missing view means no callback.
        super.onBusEvent(eventName, args);
        if ("BUS_CHANGE_USER_TITLE_REQUEST".equals(eventName)) {
            SyritiaItemInfo info = (SyritiaItemInfo) ApiResultParser.parse(args).getData();
            if (info != null && view != null) {
                view.onTitleSelected(info);
            }
        }

    }


    public interface TitleListCallback extends BaseListPresenter.BaseListView<SyritiaItemInfo> {

        /**
         * 当前选中的称号
         */
        void onTitleSelected(SyritiaItemInfo info);
    }
}
