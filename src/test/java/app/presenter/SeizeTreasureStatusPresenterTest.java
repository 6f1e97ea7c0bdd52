/*
 * Scripts the 11119 answer page by page and checks how SeizeTreasureStatusPresenter pages through
 * it, recording each callback in ListView. In the first test, page 1 with status 2 returns two
 * items and lastid "b". loadMore must then ask for page 2 with lastid "b", which returns one item
 * and lastid "c", leaving the presenter on page 2 with lastId "c". The second test answers any
 * request with code 3 and checks that refresh reports failure, a page whose list is null, and the
 * server message as a toast.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.framework.base.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import paging.PageData;
import testutil.Backend;

/**
 * A paged list presenter asks the stand-in for page 1, then for the next page with the last id it
 * was given, and hands each page to its list view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SeizeTreasureStatusPresenterTest {

    @Rule
    public Backend backend = new Backend();

    private final ListView view = new ListView();

    @Test
    public void pagesFollowTheLastId() throws Exception {
        // The page-2 case matches only when lastid is "b", so a loadMore sending another or no
        // lastid would not get this answer.
        backend.answer(11119, "{\"cases\":["
                + "{\"when\":{\"page\":\"1\",\"status\":\"2\"},\"answer\":{\"data\":{\"list\":[{},{}],\"total\":3,\"page\":1,\"lastid\":\"b\"}}},"
                + "{\"when\":{\"page\":\"2\",\"lastid\":\"b\"},\"answer\":{\"data\":{\"list\":[{}],\"total\":3,\"page\":2,\"lastid\":\"c\"}}}]}");
        // The page-1 case requires status "2", so statusOpen must be sent as status 2.
        SeizeTreasureStatusPresenter presenter = new SeizeTreasureStatusPresenter(view, SeizeTreasureStatusPresenter.statusOpen);

        presenter.refresh();
        // Waiting here keeps loadMore from running before lastid "b" has been received.
        Backend.waitFor(() -> view.refreshed != null);
        presenter.loadMore();
        Backend.waitFor(() -> view.loaded != null);

        assertEquals(2, view.refreshed.getList().size());
        assertTrue(view.loadedOk);
        assertEquals(1, view.loaded.getList().size());
        // Pages count from 1, so one refresh and one loadMore leave the presenter on page 2.
        assertEquals(2, presenter.getCurrentPage());
        assertEquals("c", presenter.lastId);
    }

    @Test
    public void failedPageReportsTheMessage() throws Exception {
        backend.answer(11119, "{\"code\":3,\"msg\":\"活动已结束\"}");
        SeizeTreasureStatusPresenter presenter = new SeizeTreasureStatusPresenter(view, 1);

        presenter.refresh();
        // Waits on refreshDone rather than on the data, since it marks that onDataRefreshed ran at
        // all.
        Backend.waitFor(() -> view.refreshDone);

        assertFalse(view.refreshedOk);
        // A failed page still delivers a PageData object; only its list is null.
        assertNull(view.refreshed.getList());
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Keeps the last arguments of each callback; refreshDone is set only by onDataRefreshed.
     */
    static class ListView implements SeizeTreasureStatusPresenter.SeizeTreasureStatusView {
        PageData<SeizeTreasureBaseInfo> refreshed;
        PageData<SeizeTreasureBaseInfo> loaded;
        boolean refreshDone;
        boolean refreshedOk;
        boolean loadedOk;

        @Override
        public void onDataRefreshed(PageData<SeizeTreasureBaseInfo> data, boolean success) {
            refreshed = data;
            refreshedOk = success;
            refreshDone = true;
        }

        @Override
        public void onDataLoaded(PageData<SeizeTreasureBaseInfo> data, boolean success) {
            loaded = data;
            loadedOk = success;
        }
    }
}
