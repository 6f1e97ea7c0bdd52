/*
 * Pages IssueInfo items of one issue type, sending the type with the base's cursor and page size
 * to IssueApi on each load.
 */
package app.presenter;

import com.brivivia.android.common.entity.IssueInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import api.IssueApi;

public class IssueList extends BaseListPresenter<IssueList.IssueCallback, IssueInfo> {

    public int issueType;

    public IssueList(IssueCallback callback, int issueType) {
        super(callback);
        this.issueType = issueType;
    }

    @Override
    public void loadData(String oldCursor, int pageSize, String extraData) {
        // issueType is set at construction and read on every load, so a new value takes effect
        // from the next refresh.
        IssueApi.requestIssueList(oldCursor, issueType, pageSize, extraData, 10);
    }

    public interface IssueCallback extends BaseListPresenter.BaseListView<IssueInfo> {
    }
}
