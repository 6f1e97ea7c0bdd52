/*
 * Loads a paged list for one item id and open issue, fixed at construction, through ListLoader
 * with request type 11120.
 */
package app.presenter;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import loader.ListLoader;

import java.util.HashMap;
import java.util.Map;

public class SeizeTreasureIssuePresenter extends BaseListPresenter<SeizeTreasureIssuePresenter.SeizeTreasureIssueView, SeizeTreasureBaseInfo> {
    public final int id;
    public final int openIssue;

    public interface SeizeTreasureIssueView extends BaseListPresenter.BaseListView<SeizeTreasureBaseInfo> {
    }

    public SeizeTreasureIssuePresenter(SeizeTreasureIssueView seizeTreasureIssueView, int i, int i2) {
        super(seizeTreasureIssueView);
        this.id = i;
        this.openIssue = i2;
    }

    @Override
    public void loadData(String str, int i, String str2) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", Integer.valueOf(this.id));
        hashMap.put("open_issue", Integer.valueOf(this.openIssue));
        // The map holds the same keys as the detail list but goes with a different request type.
        // The page size is fixed at 10, and the page arguments pass through.
        ListLoader.load(str, i, str2, 11120, 10, SeizeTreasureBaseInfo.class, false, hashMap);
    }
}
