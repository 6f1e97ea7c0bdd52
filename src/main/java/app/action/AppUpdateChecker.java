/*
 * Asks the server for update information on a background thread and, when a result is parsed,
 * hands it to UpdateDialogHelper on the main thread. checkUpdate stores the force flag in the
 * shared instance before the task starts, and the background step, onPostExecute and
 * handleUpdateInfo all read that field. A second checkUpdate while a request is in flight
 * therefore changes how the first one finishes. With force true, the failure and up-to-date toasts
 * are skipped, and a per-id show counter in AppPreferences caps how often the dialog appears.
 */
package app.action;

import app.api.CheckUpdateRequest;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import lifecycle.ActivityManager;

import com.brivivia.android.common.entity.UpdateInfo;

import util.ToastUtils;

import app.device.ActivityUtils;

public class AppUpdateChecker {

    /**
     * Overwritten by each checkUpdate call and read later, off and on the main thread; true
     * silences the toasts in this class and turns on the show-limit cap in handleUpdateInfo.
     */
    public boolean forceUpdate;
    public static AppUpdateChecker instance;
    /**
     * Set once an update is parsed; nothing in this class sets it back to false.
     */
    public boolean hasUpdate;

    /**
     * Lazily creates the shared instance; the method is synchronized so two concurrent first calls
     * cannot each create one.
     */
    public static synchronized AppUpdateChecker getInstance() {
        if (instance == null) {
            instance = new AppUpdateChecker();
        }
        return instance;
    }

    public void checkUpdate(boolean force) {
        this.forceUpdate = force;
        new AsyncTask<Void, Void, UpdateInfo>() {
            @Override
            public UpdateInfo doInBackground(Void... voids) {
                try {
                    CheckUpdateRequest request = new CheckUpdateRequest().send();
                    // An update exists only when the request succeeds with non-empty data; that
                    // data is parsed into the value handed to onPostExecute.
                    if (request.isSuccess() && !TextUtils.isEmpty(request.getData())) {
                        return UpdateInfo.parse(request.getData());
                    }
                    if (!forceUpdate) {
                        ToastUtils.show(request.getMessage());
                    }
                    // A cancelled AsyncTask skips onPostExecute, so a failed response never shows
                    // the "already latest" toast. A thrown exception cancels the task the same way.
                    cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    cancel(true);
                }
                return null;
            }

            @Override
            public void onPostExecute(UpdateInfo updateInfo) {
                // Every path in doInBackground that does not return a parsed result cancels the
                // task, so this null branch is reached only if UpdateInfo.parse itself returns
                // null.
                if (updateInfo != null) {
                    hasUpdate = true;
                    handleUpdateInfo(updateInfo);
                } else if (!forceUpdate) {
                    ToastUtils.show("当前已是最新版本");
                }
            }
        }.execute();
    }

    /**
     * Does nothing unless the current activity is alive. With force true and a positive show
     * limit, it stops once the stored count for this update id reaches the limit. For example,
     * with limit 3 the counts 0, 1 and 2 show and become 1, 2 and 3, and the fourth call sees 3 >=
     * 3 and returns. With force false or limit 0 the count still grows but never blocks.
     */
    public final void handleUpdateInfo(UpdateInfo updateInfo) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (updateInfo != null && ActivityUtils.isAlive(activity)) {
            int showTime = AppPreferences.getInstance().getMsgShowTimeById(updateInfo.getId());
            boolean showForceUpdate = forceUpdate && updateInfo.getShowLimit() > 0 && showTime >= updateInfo.getShowLimit();
            if (showForceUpdate) {
                return;
            }
            // The count is written before the dialog helper runs, so it grows even when that
            // helper skips showing because a dialog is already visible.
            AppPreferences.getInstance().setMsgShowTime(updateInfo.getId(), ++showTime);
            UpdateDialogHelper.getInstance().checkAndShowUpdate(activity, forceUpdate, updateInfo);
        }
    }
}
