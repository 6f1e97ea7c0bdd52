/*
 * Configures the base list presenter to page MockGameActivityInfo items under data type 17104; the
 * base does all loading from these two values.
 */
package app.presenter;

import com.brivivia.android.common.entity.MockGameActivityInfo;

import com.brivivia.sdk.common.base.list.BaseListPresenter;

public class MockActivityList extends BaseListPresenter<MockActivityList.MockActivityCallback, MockGameActivityInfo> {
    public MockActivityList(MockActivityCallback callback) {
        super(callback);
    }

    @Override
    public Class getItemClass() {
        return MockGameActivityInfo.class;
    }

    @Override
    public int getDataType() {
        return 17104;
    }

    public interface MockActivityCallback extends BaseListPresenter.BaseListView<MockGameActivityInfo> {
    }
}
