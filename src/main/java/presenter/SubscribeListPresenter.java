/*
 * Supplies the base list presenter with a command number and the AppInfo item class for a paged
 * list. The base class does the loading, so this class only answers getDataType and getItemClass.
 */
package presenter;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;

/**
 * 新游预约：可预约的即将上线游戏，分页取。
 */
public class SubscribeListPresenter extends BaseListPresenter<SubscribeListPresenter.SubscribeListView, AppInfo> {

    public static final int CMD_SUBSCRIBE_LIST = 10243;

    public interface SubscribeListView extends BaseListPresenter.BaseListView<AppInfo> {
    }

    public SubscribeListPresenter(SubscribeListView view) {
        super(view);
    }

    @Override
    public int getDataType() {
        return CMD_SUBSCRIBE_LIST;
    }

    @Override
    public Class getItemClass() {
        return AppInfo.class;
    }
}
