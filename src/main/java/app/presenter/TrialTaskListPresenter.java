/*
 * Loads trial tasks through ListLoader, with each item parsed as TrialTaskListInfo.
 */
package app.presenter;

import com.brivivia.android.common.entity.TrialTaskListInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import loader.ListLoader;

public class TrialTaskListPresenter extends BaseListPresenter<TrialTaskListPresenter.TrialTaskListView, TrialTaskListInfo> {

    public TrialTaskListPresenter(TrialTaskListView view) {
        super(view);
    }

    @Override
    public void loadData(String task, int page, String amount) {
        // The paging arguments come from the base list presenter, while 11123, 10 and false are
        // fixed for this list.
        ListLoader.load(task, page, amount, 11123, 10, TrialTaskListInfo.class, false);
    }

    public interface TrialTaskListView extends BaseListPresenter.BaseListView<TrialTaskListInfo> {
    }
}
