package app.presenter;

import com.brivivia.android.common.entity.StrategyInfo;

import com.brivivia.sdk.common.base.list.BaseListPresenter;

/**
 * <p>描    述：游戏攻略列表管理</p>
 */
public class StrategyList extends BaseListPresenter<StrategyList.StrategyCallback, StrategyInfo> {

    public StrategyList(StrategyCallback callback) {
        super(callback);
    }

    @Override
    public Class getItemClass() {
        return StrategyInfo.class;
    }

    @Override
    public int getDataType() {
        // Data type reported for this list; items are read as StrategyInfo. The other lists here
        // report 17103 and 17104.
        return 17101;
    }

    public interface StrategyCallback extends BaseListPresenter.BaseListView<StrategyInfo> {
    }
}
