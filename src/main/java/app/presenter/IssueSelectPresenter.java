/*
 * Serves a fixed list of issues, given at construction, through the base list presenter without
 * any network request.
 */
package app.presenter;

import com.brivivia.android.common.entity.IssueSelectInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import util.BusEventSender;
import paging.PageData;

import java.util.List;

public class IssueSelectPresenter extends BaseListPresenter<IssueSelectPresenter.IssueSelectView, IssueSelectInfo> {
    public List<IssueSelectInfo> issues;

    public interface IssueSelectView extends BaseListPresenter.BaseListView<IssueSelectInfo> {
    }

    public IssueSelectPresenter(IssueSelectView issueSelectView, List<IssueSelectInfo> list) {
        super(issueSelectView);
        this.issues = list;
    }

    // the whole local list is delivered as a single page
    @Override
    public void loadData(String str, int i, String str2) {
        PageData pageData = new PageData<>();
        pageData.setPage(0);
        pageData.setPageSize(1);
        List<IssueSelectInfo> list = this.issues;
        pageData.setList(list);
        // The page is posted on the bus tag the base class passes in, so it arrives through the
        // same event path as a loaded page. The page number and extra argument are not used.
        BusEventSender.post(str, pageData);
    }
}
