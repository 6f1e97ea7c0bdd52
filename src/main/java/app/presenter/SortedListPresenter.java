/*
 * Shows local download tasks sorted by app score, highest first, and keeps the rows current.
 * loadData reads all tasks from DownloadManager on AsyncLoader, sorts them, wraps them as a single
 * page and posts it under the requested event name. Download change bus events update one row at a
 * time. App install, remove and replace broadcasts instead ask the view to refresh the whole list.
 */
package app.presenter;

import task.AsyncLoader;
import paging.PageData;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import download.DownloadManager;
import task.DownloadTask;
import util.BusEventSender;
import downloader.DownloadTaskManager;
import com.brivivia.android.common.core.Actions;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 **列表按得分从高到低排序。
 */
public class SortedListPresenter extends BaseListPresenter<SortedListPresenter.SortedListView, DownloadTask> {

    public SortedListPresenter(SortedListView sortedListView) {
        super(sortedListView);
        // Download status changes arrive as this event, with the task in args[0] and its status in
        // args[1].
        BusEventSender.register(this, DownloadTaskManager.BUS_DOWNLOAD_CHANGED);
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        // Each of these three actions triggers the same full refresh in onReceive; the intent's
        // contents are not read.
        actions.add(Actions.APP_INSTALL);
        actions.add(Actions.APP_REMOVE);
        actions.add(Actions.APP_REPLACE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (view != null) {
            view.onRefresh();
        }
    }

    /**
     * A downloading task updates its row's progress; any other status change redraws the task's row.
     */
    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        if (view == null || !DownloadTaskManager.BUS_DOWNLOAD_CHANGED.equals(tag) || args.length < 2) {
            return;
        }
        // args[0] must be a DownloadTask and args[1] an Integer status, which is unboxed.
        DownloadTask task = (DownloadTask) args[0];
        int status = (Integer) args[1];
        if (status == DownloadTask.STATUS_DOWNLOADING) {
            view.onDownloadProgress(task, status);
        } else {
            // -1 gives no position, so the view has to find the task's row itself.
            view.onItemChanged(task, -1);
        }
    }

    /**
     * Sorts the list in place by descending score and leaves null or empty lists alone. For scores
     * 3, 9, 5 the order becomes 9, 5, 3; equal scores compare as 0.
     */
    public void sortByScore(List<DownloadTask> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<DownloadTask>() {
                @Override
                public int compare(DownloadTask t0, DownloadTask t1) {
                    if (t0.getAppInfo().getScore() < t1.getAppInfo().getScore())
                        return 1;
                    if (t0.getAppInfo().getScore() == t1.getAppInfo().getScore())
                        return 0;
                    return -1;
                }
            });
        }
    }

    @Override
    public void loadData(final String eventName, int pageIndex, String lastId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // All tasks go into one page: page 1, with the total equal to the list size.
                    PageData data = new PageData<>();
                    ArrayList<DownloadTask> dataList = DownloadManager.getDownloadTasks();
                    sortByScore(dataList);
                    data.setList(dataList);
                    data.setPage(1);
                    data.setTotal(dataList.size());
                    BusEventSender.post(eventName, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the same event is posted with no data, so a listener on that
                    // event is still told the load ended.
                    BusEventSender.post(eventName);
                }
            }
        });
    }


    public interface SortedListView extends BaseListPresenter.BaseListView<DownloadTask> {
        void onRefresh();

        void onItemChanged(DownloadTask task, int pos);

        void onDownloadProgress(DownloadTask task, int status);
    }
}
