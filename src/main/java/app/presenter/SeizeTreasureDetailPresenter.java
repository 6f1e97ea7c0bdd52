/*
 * Loads a paged list of entries for one item and issue, identified by the id and openIssue fixed
 * at construction.
 */
package app.presenter;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import loader.ListLoader;

import java.util.HashMap;
import java.util.Map;

public class SeizeTreasureDetailPresenter extends BaseListPresenter<SeizeTreasureDetailPresenter.SeizeTreasureDetailView, SeizeTreasureBaseInfo> {
    public final int id;
    public final int openIssue;

    public interface SeizeTreasureDetailView extends BaseListPresenter.BaseListView<SeizeTreasureBaseInfo> {
    }

    public SeizeTreasureDetailPresenter(SeizeTreasureDetailView seizeTreasureDetailView, int i, int i2) {
        super(seizeTreasureDetailView);
        this.id = i;
        this.openIssue = i2;
    }

    @Override
    public void loadData(String str, int i, String str2) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", Integer.valueOf(this.id));
        hashMap.put("open_issue", Integer.valueOf(this.openIssue));
        // id and open_issue are sent with request type 11121 and a fixed page size of 10. The
        // first three arguments come unchanged from the base list presenter.
        ListLoader.load(str, i, str2, 11121, 10, SeizeTreasureBaseInfo.class, false, hashMap);
    }
}
