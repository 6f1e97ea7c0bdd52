/*
 * Loads a paged list filtered by one status value, given at construction, through ListLoader with
 * request type 11119.
 */
package app.presenter;

import android.util.ArrayMap;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import loader.ListLoader;

public class SeizeTreasureStatusPresenter extends BaseListPresenter<SeizeTreasureStatusPresenter.SeizeTreasureStatusView, SeizeTreasureBaseInfo> {
    /**
     * statusDefault takes the int default of 0, beside 1, 2 and 3 for the other statuses.
     */
    public static int statusDefault;
    public static int statusEnded = 3;
    public static int statusOngoing = 1;
    public static int statusOpen = 2;
    public int status;

    public interface SeizeTreasureStatusView extends BaseListPresenter.BaseListView<SeizeTreasureBaseInfo> {
    }

    public SeizeTreasureStatusPresenter(SeizeTreasureStatusView seizeTreasureStatusView, int i) {
        super(seizeTreasureStatusView);
        this.status = i;
    }

    @Override
    public void loadData(String str, int i, String str2) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // The status is sent as given; the constructor does not check it against the static
        // values.
        arrayMap.put("status", Integer.valueOf(this.status));
        ListLoader.load(str, i, str2, 11119, 10, SeizeTreasureBaseInfo.class, false, arrayMap);
    }
}
