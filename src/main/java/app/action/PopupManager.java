/*
 * Runs a queue of startup popups on the main screen, one at a time. The constructor appends popup
 * tasks to tasks in a fixed order, execute copies them into pendingTasks, and queueRunner, posted
 * on a Handler, repeatedly polls the head task. Each PopupTask starts its own check once through
 * tryShow when MainActivity is current and showable. It leaves the queue only after it is marked
 * checked and its dialog is no longer showing, or after it throws. Tasks share state through the
 * manager: popupShowing slows the polling, recommendShown limits recommendation scheduling, and
 * the static returnTaskShown and channelGiftShown flags let the festival task stand down after
 * those dialogs.
 */
package app.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.UserSession;
import app.ui.DensityUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import channel.ChannelConfig;
import config.AppConfig;
import app.AppContextProvider;
import app.device.ActivityUtils;
import app.device.SettingsStore;
import com.bumptech.glide.request.target.CustomTarget;
import lifecycle.ActivityManager;
import log.AppLogger;
import app.popup.ChannelGiftDialog;
import app.popup.VipContactDialog;
import app.request.FestivalPopRequest;
import task.AsyncLoader;
import com.bumptech.glide.request.transition.Transition;
import app.widget.DialogHelper;

import com.brivivia.android.common.entity.ChannelGiftConfig;
import com.brivivia.android.common.entity.FestivalPopInfo;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.PermissionRequestActivity;
import com.brivivia.android.ui.dialog.FestivalPopDialog;
import com.brivivia.android.ui.dialog.NewbieWelfareDialog;
import com.brivivia.android.ui.dialog.UserReturnTaskDialog;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class PopupManager {

    public static final String TAG = "PopupManager";
    /**
     * Lazily created by getInstance; the constructor decides once which tasks exist, so a task
     * left out at that point stays out for the life of this instance.
     */
    public static PopupManager instance;

    /**
     * Working copy of tasks for the current run; null means no run is active, and the runner sets
     * it to null again once the last task is removed.
     */
    public List<PopupTask> pendingTasks;
    /**
     * Master list in queue order, built only by the constructor and reused by every run; tasks are
     * reset when removed so they can start again later.
     */
    public List<PopupTask> tasks = new LinkedList<>();
    /**
     * Set after a run drains completely; from then on the runner drops non-blocking tasks at the
     * head without calling tryShow, so a login re-run only repeats blocking ones.
     */
    public boolean queueFinished;
    /**
     * Set true by tasks that put something on screen; it switches the runner's repost delay from
     * 500 ms to 1000 ms.
     */
    public boolean popupShowing = false;
    /**
     * Static so the festival task can read it; cleared only when execute runs after a login
     * success.
     */
    public static boolean returnTaskShown;
    /**
     * Set when the channel gift dialog is shown; on legacy channels the festival task skips itself
     * once it is true.
     */
    public static boolean channelGiftShown;
    /**
     * Keeps the game recommendation from being scheduled twice within one run; execute clears it.
     */
    public boolean recommendShown = false;
    /**
     * Created on the first scheduleQueue call and bound to the looper of the thread making that
     * call.
     */
    public Handler handler;

    /**
     * The order of the add calls is the queue order. The permission task is added before the skip
     * check, so it can be queued even when every other popup is suppressed; each add method may
     * still decline on its own conditions.
     */
    public PopupManager() {
        addPermissionTask();
        if (DensityUtils.shouldSkipPopups()) {
            return;
        }
        addChannelGiftTask();
        addReturnTask();
        addNewbieWelfareTask();
        addContactTask();
        addFestivalTask();
        addRecommendTask();
    }

    /**
     * Synchronized so that concurrent first calls build only one manager and one task list.
     */
    public static synchronized PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    /**
     * Starts or restarts the queue. Example: the first call with false builds pendingTasks from
     * tasks; after that run drains, a later call with false finds pendingTasks null and
     * queueFinished true and returns, while a call with true builds a fresh copy and restarts.
     */
    public void execute(boolean isFromLoginSuccess) {
        AppLogger.debug(TAG, "excute:isFromLoginSuccess=" + isFromLoginSuccess);
        // && binds tighter than ||, so the copy is made either on the very first run or on any
        // login success, replacing a list that may still be in progress.
        if (pendingTasks == null && !queueFinished || isFromLoginSuccess) {
            pendingTasks = new LinkedList<>(tasks);
        }
        AppLogger.debug(TAG, "excute: 执行完毕了么=" + queueFinished);
        if (pendingTasks == null) {
            return;
        }
        // A login success clears returnTaskShown, so the festival task judges only the return
        // dialog shown in this session.
        resetReturnTaskShown(isFromLoginSuccess);
        // Cancels any recommendation scheduled by an earlier run and lets the recommend task
        // schedule one again.
        recommendShown = false;
        GameRecommendManager.cancelRecommend();
        AppLogger.debug(TAG, "查看队列:");
        for (PopupTask t : pendingTasks) {
            AppLogger.debug(TAG, "name=" + t.getName());
        }
        scheduleQueue();
    }

    /**
     * Ends the run at once if the copied list is empty; otherwise it (re)starts polling. Removing
     * callbacks before posting keeps a single runner in flight when execute is called repeatedly.
     */
    public final void scheduleQueue() {
        if (pendingTasks != null && pendingTasks.size() == 0) {
            pendingTasks = null;
            return;
        }
        if (handler == null) {
            // A Handler built without a looper argument binds to the current thread's looper, so
            // the first call must come from a looper thread such as the main thread.
            handler = new Handler();
        }
        handler.removeCallbacks(queueRunner);
        handler.post(queueRunner);
    }

    /**
     * Handles at most the head task per run and then reposts itself, so a task that is not ready
     * is simply asked again on the next tick.
     */
    public Runnable queueRunner = new Runnable() {

        @Override
        public void run() {
            try {
                // A null list means the run ended or was never built; polling stops without a
                // repost.
                if (pendingTasks == null) {
                    handler.removeCallbacks(this);
                    return;
                }
                // No task is processed until the main pager guide has been shown and no pending
                // task has a dialog or screen open, but polling still continues below.
                if (!shouldShowPopups() || !allDialogsClosed()) {
                } else {
                    try {
                        PopupTask current = pendingTasks.get(0);
                        // The head is removed when tryShow reports it ready. On a run after the
                        // queue has already drained once, a non-blocking head is dropped instead,
                        // and short-circuiting means tryShow is never called for it.
                        if ((queueFinished && !current.isBlocking()) || current.tryShow()) {
                            AppLogger.debug(TAG, "=====remove:" + current.getName());
                            // Reset before removal so the shared task object starts fresh when a
                            // later execute copies it again.
                            current.reset();
                            pendingTasks.remove(current);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A task that throws is dropped and reset, so one failing task cannot
                        // stall the queue.
                        pendingTasks.remove(0).reset();
                    }
                    // Draining marks the queue finished, which changes how later login runs treat
                    // non-blocking tasks.
                    if (pendingTasks.size() == 0) {
                        pendingTasks = null;
                        queueFinished = true;
                        AppLogger.debug(TAG, "run: 执行完毕");
                    }
                }
                // Reposts while tasks remain or MainActivity is on top: after 1000 ms once a popup
                // has been shown, otherwise after 500 ms. If the list has just become null while
                // MainActivity is on top, one more run happens and stops at the null check.
                if (!isMainActivityTop() && pendingTasks.size() <= 0) {
                } else {
                    handler.postDelayed(queueRunner, popupShowing ? 1000 : 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns false for a null or empty list, so the runner then does nothing. Otherwise it
        // returns false as soon as any pending task, started or not, reports its dialog as
        // showing.
        private boolean allDialogsClosed() {
            if (pendingTasks == null || pendingTasks.size() <= 0) {
                return false;
            }
            for (PopupTask task : pendingTasks) {
                if (task == null) {
                    continue;
                }
                if (task.isDialogShowing()) {
                    return false;
                }
            }
            return true;
        }
    };

    /**
     * Queued only outside the legacy channel, and only until the launch permission request has
     * been recorded in preferences.
     */
    public final void addPermissionTask() {
        if (ChannelChecker.isLegacyChannel()) {
            return;
        }

        if (AppPreferences.getInstance().isHasRequestedPermissionWhenLaunch()) {
            return;
        }

        tasks.add(new PopupTask("申请权限") {
            @Override
            public void doCheckShow(MainActivity mainActivity) {
                AppLogger.debug(TAG, "=====> 申请权限  doCheckShow ");
                // The static flag is set before the activity opens, so isDialogShowing is already
                // true on the next poll. That holds both the queue and this task's ready state
                // until PermissionRequestActivity.isShowing turns false.
                PermissionRequestActivity.isShowing = true;
                AppNavigator.openPermissionRequest();
                markChecked();
                popupShowing = true;
            }

            @Override
            public boolean isRepeatable() {
                return false;
            }

            // Non-blocking, so once the queue has drained it is dropped rather than repeated on a
            // login run.
            @Override
            public boolean isBlocking() {
                return false;
            }

            @Override
            public boolean isDialogShowing() {
                return PermissionRequestActivity.isShowing;
            }
        });
    }

    /**
     * Only the legacy channel gets this task, the opposite of addPermissionTask's condition, so at
     * most one of the two is ever queued.
     */
    public final void addChannelGiftTask() {
        if (!ChannelChecker.isLegacyChannel()) {
            return;
        }
        tasks.add(new PopupTask("渠道礼包弹窗") {
            public ChannelGiftDialog dialog;

            @Override
            public void doCheckShow(MainActivity mainActivity) {
                AppLogger.debug(TAG, "=====渠道礼包弹窗==== doCheckShow ");
                ChannelGiftConfig config = AppConfig.channelGiftConfig;
                // Shown only when the preference flag is set and the config exists and is enabled;
                // clearing the flag right after showing limits it to one showing per flag set. The
                // task is marked checked either way and then stays until its dialog closes.
                if (AppPreferences.getInstance().isChannelGiftDialogConfig() && config != null && config.isEnabled()) {
                    Activity act = ActivityManager.getInstance().getCurrentActivity();
                    dialog = new ChannelGiftDialog(act, config.getTitle(), config.getContent());
                    dialog.show();
                    AppLogger.debug(TAG, "=====渠道礼包弹窗==== act=" + act + ",config=" + config);
                    AppPreferences.getInstance().clearChannelGiftDialogConfig();
                    channelGiftShown = true;
                    popupShowing = true;
                }
                markChecked();
            }

            @Override
            public boolean isRepeatable() {
                return false;
            }

            @Override
            public boolean isBlocking() {
                return true;
            }

            @Override
            public boolean isDialogShowing() {
                return dialog != null && dialog.isShowing();
            }
        });
    }

    /**
     * Decides whether the runner keeps polling once no tasks remain.
     */
    public final boolean isMainActivityTop() {
        return ActivityManager.getInstance().getCurrentActivity() instanceof MainActivity;
    }

    public final void addFestivalTask() {
        tasks.add(new FestivalPopupTask(this, "节假日活动弹窗"));
    }

    public final void addReturnTask() {
        tasks.add(new PopupTask("回归任务弹窗") {

            public UserReturnTaskDialog dialog;

            @Override
            public void doCheckShow(MainActivity mainActivity) {
                AppLogger.debug(TAG, "=====回归任务弹窗==== doCheckShow ");
                // Needs return task info with a positive end time and a per-user first-show flag;
                // the flag is cleared before the dialog opens, so each user id sees it once.
                if (AppConfig.returnTaskInfo != null && AppConfig.returnTaskInfo.getEndTime() > 0) {
                    boolean shouldShowedReturnBackDialog = AppPreferences.getInstance().isFirstShowReturnBackDialog(UserSession.getUserId());
                    if (shouldShowedReturnBackDialog) {
                        AppPreferences.getInstance().setFirstShowReturnBackDialog(UserSession.getUserId(), false);
                        AppLogger.debug(TAG, "=====回归任务弹窗=" + AppConfig.returnTaskInfo);
                        dialog = new UserReturnTaskDialog(mainActivity, AppConfig.returnTaskInfo);
                        dialog.show();
                        // Read by the festival task, which stands down for a logged-in user once
                        // this is true.
                        returnTaskShown = true;
                        popupShowing = true;
                    }
                }
                markChecked();
            }

            @Override
            public boolean isRepeatable() {
                return false;
            }

            @Override
            public boolean isBlocking() {
                return true;
            }

            @Override
            public boolean isDialogShowing() {
                return dialog != null && dialog.isShowing();
            }
        });
    }

    public final void addContactTask() {
        tasks.add(new ContactPopupTask(this, "建联弹窗"));
    }

    /**
     * Added only when DensityUtils does not skip it, there is no game diversion config, the stored
     * last login type is -1 and the user is not logged in.
     */
    public final void addNewbieWelfareTask() {

        if (DensityUtils.shouldSkipNewbieWelfare()) {
            return;
        }

        if (ChannelConfig.gameDiversionInfo != null) {
            AppLogger.debug(TAG, "=====> 新人福利提示弹窗 有游戏引流配置。不显示喔。info=" + ChannelConfig.gameDiversionInfo);
            return;
        }

        if (AppPreferences.getInstance().getLastLoginType() != -1) {
            AppLogger.debug(TAG, "=====> 新人福利提示弹窗.已经登录过,不显示。");
            return;
        }

        if (UserSession.isLogin()) {
            AppLogger.debug(TAG, "=====> 新人福利提示弹窗.已登录状态下，不显示");
            return;
        }

        AppLogger.debug(TAG, "=====> 新人福利提示弹窗.未登录状态下，显示");

        // 预先加载弹窗图片
        String url = AppConfig.newbieWelfareImgUrl;
        if (!TextUtils.isEmpty(url)) {
            // Preloads the image into the disk cache with the DATA strategy, so the later load in
            // NewbieWelfarePopupTask can be served from cache.
            Glide.with(BaseApplication.getAppContext()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
        }

        tasks.add(new NewbieWelfarePopupTask(this, "新人福利提示弹窗"));
    }

    /**
     * Repeatable, so tryShow never times it out and it leaves the queue only after its own code
     * marks it checked. It is also blocking, so it runs again on login re-runs.
     */
    private static class ContactPopupTask extends PopupTask {
        private final PopupManager manager;
        public VipContactDialog dialog;

        public ContactPopupTask(PopupManager manager, String name) {
            super(name);
            this.manager = manager;
        }

        @Override
        public boolean isRepeatable() {
            return true;
        }

        @Override
        public boolean isBlocking() {
            return true;
        }

        @Override
        public boolean isDialogShowing() {
            return dialog != null && dialog.isShowing();
        }

        @Override
        public void doCheckShow(MainActivity mainActivity) {
            AppLogger.debug(TAG, "=====建联弹窗==== doCheckShow");
            if (UserSession.isLogin()) {
                VipServiceConfigInfo vipServiceConfigInfo = null;
                if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null) {
                    vipServiceConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
                }

                if (vipServiceConfigInfo != null && vipServiceConfigInfo.getStatus() != 1 && !TextUtils.isEmpty(vipServiceConfigInfo.getImgUrl()) &&
                        SettingsStore.getInstance().shouldShowBuildConnectionVipToday() &&
                        SettingsStore.getInstance().shouldShowBuildConnectionVip()) {
                    AppLogger.debug(TAG, "=====建联弹窗==== 用户已登录，已满足显示条件");
                    if (ActivityUtils.isAlive(mainActivity) && ActivityUtils.isVisible(mainActivity)) {
                        AppLogger.debug(TAG, "=====建联弹窗==== mainActivity 可视。");
                        // The dialog exists before its image arrives; the target shows it through
                        // DialogHelper, and isDialogShowing then holds the queue while it is open.
                        dialog = new VipContactDialog(mainActivity);
                        Glide.with(AppContextProvider.getContext())
                                .asBitmap()
                                .load(vipServiceConfigInfo.getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(new ContactImageTarget(this, mainActivity));
                        return;
                    }
                } else {
                    AppLogger.debug(TAG, "=====建联弹窗==== 不满足显示条件");
                }
            } else {
                AppLogger.debug(TAG, "=====建联弹窗==== 用户未登录，不显示");
            }
            markChecked();
        }

        /**
         * Completes the contact task whether the image loads or fails, so a failed download does
         * not block the queue.
         */
        private static class ContactImageTarget extends CustomTarget<Bitmap> {
            private final ContactPopupTask outer;
            private final MainActivity activity;

            public ContactImageTarget(ContactPopupTask outer, MainActivity activity) {
                this.outer = outer;
                this.activity = activity;
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The activity is checked again because it may have been hidden or destroyed
                // during the download; in that case the dialog is skipped but the task still
                // completes.
                if (ActivityUtils.isAlive(activity) && ActivityUtils.isVisible(activity)) {
                    DialogHelper.show(outer.dialog);
                }
                outer.markChecked();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                outer.markChecked();
            }

            /**
             * Nothing from the bitmap is kept, so there is nothing to release here.
             */
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        }
    }

    /**
     * Repeatable and non-blocking: it has no timeout, so it waits for its request and image
     * callbacks, and it is dropped on login re-runs.
     */
    private static class FestivalPopupTask extends PopupTask {
        private final PopupManager manager;
        public FestivalPopDialog dialog;

        public FestivalPopupTask(PopupManager manager, String name) {
            super(name);
            this.manager = manager;
        }

        @Override
        public boolean isRepeatable() {
            return true;
        }

        @Override
        public boolean isBlocking() {
            return false;
        }

        @Override
        public boolean isDialogShowing() {
            return dialog != null && dialog.isShowing();
        }

        @Override
        public void doCheckShow(MainActivity mainActivity) {
            AppLogger.debug(TAG, "=====节假日活动弹窗==== doCheckShow ");
            // Stands down when a logged-in user already saw the return dialog, or on the legacy
            // channel after the gift dialog, so those sessions see only one of the two.
            if (UserSession.isLogin() && isReturnTaskShown()) {
                markChecked();
                return;
            }
            if (ChannelChecker.isLegacyChannel() && isChannelGiftShown()) {
                markChecked();
                return;
            }
            // The request result arrives in FestivalResponseCallback, which decides whether to
            // load the image.
            AsyncLoader.execute(new FestivalRequest(this), new FestivalResponseCallback(this, mainActivity));
        }

        /**
         * Makes the festival request inside get(), which AsyncLoader calls before passing the
         * result to the callback.
         */
        private static class FestivalRequest extends AsyncLoader.AsyncSupplier<FestivalPopRequest.Result> {

            private final FestivalPopupTask outer;

            public FestivalRequest(FestivalPopupTask outer) {
                this.outer = outer;
            }

            @Override
            public FestivalPopRequest.Result get() {
                AppLogger.debug(TAG, "=====节假日活动弹窗  发起请求=====");
                return new FestivalPopRequest().request();
            }
        }

        private static class FestivalResponseCallback extends AsyncLoader.AsyncCallback<FestivalPopRequest.Result> {
            private final FestivalPopupTask outer;
            private final MainActivity activity;

            public FestivalResponseCallback(FestivalPopupTask outer, MainActivity activity) {
                this.outer = outer;
                this.activity = activity;
            }

            @Override
            public void onResult(FestivalPopRequest.Result result) {
                // Compares calendar days in the default time zone, not elapsed time. Example: a
                // stored time from earlier today formats to the same yyyy-MM-dd string as now, so
                // the popup is skipped; a stored 0 formats to the epoch day and allows it. A
                // failed result, null info or an already open dialog marks the task checked at
                // once.
                if (result.isSuccess()) {
                    AppLogger.debug(TAG, "=====节假日活动弹窗  请求结束=====");
                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
                    long currentTime = System.currentTimeMillis();
                    FestivalPopInfo festivalPopInfo = result.getInfo();
                    long configShowDialogTime = AppPreferences.getInstance().getFestivalDialogTime();
                    if (!FestivalPopDialog.isShowing && festivalPopInfo != null && !TextUtils.equals(dataFormat.format(configShowDialogTime), dataFormat.format(currentTime))) {
                        AppLogger.debug(TAG, "=====节假日活动弹窗  festivalPopInfo=" + festivalPopInfo);
                        AppLogger.debug(TAG, "=====节假日活动弹窗  加载大图");
                        // Returning here leaves completion to FestivalImageTarget.
                        Glide.with(BaseApplication.getAppContext()).load(festivalPopInfo.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).into(new FestivalImageTarget(this, festivalPopInfo));
                        return;
                    }
                }
                outer.markChecked();
            }

            /**
             * Shows the festival dialog once the image is ready and the activity still passes
             * canShowPopup; every callback except onLoadCleared completes the task.
             */
            private static class FestivalImageTarget extends CustomTarget<Drawable> {
                private final FestivalResponseCallback callback;
                private final FestivalPopInfo info;

                public FestivalImageTarget(FestivalResponseCallback callback, FestivalPopInfo info) {
                    this.callback = callback;
                    this.info = info;
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    AppLogger.debug(TAG, "=====节假日活动弹窗  加载大图完成====");
                    if (PopupManager.canShowPopup(callback.activity)) {
                        AppLogger.debug(TAG, "=====节假日活动弹窗，界面可见时，展示=====");
                        callback.outer.dialog = new FestivalPopDialog(callback.activity, resource, info);
                        callback.outer.dialog.show();
                        // Reaches the manager through the task, because these nested types are
                        // static and hold no outer instance.
                        callback.outer.manager.setPopupShowing(true);
                    }
                    callback.outer.markChecked();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    callback.outer.markChecked();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            }
        }
    }

    /**
     * Runs inside the queue, so the recommendation is scheduled only after the earlier popups
     * finish. Because isDialogShowing is always false and doCheckShow marks itself checked, the
     * task is removed in the same tick it starts.
     */
    public final void addRecommendTask() {
        tasks.add(new PopupTask("专属推荐弹窗") {

            @Override
            public void doCheckShow(MainActivity mainActivity) {
                AppLogger.debug(TAG, "=====专属推荐弹窗 =====doCheckShow isCanShow=" + isRecommendShown());
                // recommendShown is cleared by each execute, so each run schedules the
                // recommendation at most once.
                if (!isRecommendShown()) {
                    setRecommendShown(true);
                    GameRecommendManager.scheduleRecommend();
                }
                // Set on every path, which switches the runner to the slower 1000 ms poll.
                popupShowing = true;
                markChecked();
            }

            @Override
            public boolean isRepeatable() {
                return false;
            }

            @Override
            public boolean isBlocking() {
                return true;
            }

            @Override
            public boolean isDialogShowing() {
                return false;
            }
        });
    }

    /**
     * Gate for processing any task: the main pager guide must already have been shown.
     */
    private boolean shouldShowPopups() {
        return isUserReady();
    }

    public final boolean isUserReady() {
        return AppPreferences.getInstance().isShowedMainPagerGuide();
    }

    /**
     * Used by tryShow and the image targets: the activity must be alive and visible, with neither
     * the splash nor the mine guide showing.
     */
    public static boolean canShowPopup(Activity activity) {
        if (!ActivityUtils.isAlive(activity)) {
            return false;
        }
        if (!ActivityUtils.isVisible(activity)) {
            return false;
        }
        return !MainActivity.isSplashShowing && !MainActivity.isMineGuideShowing;
    }

    /**
     * Lifecycle: tryShow starts doCheckShow once, markChecked is then called synchronously or from
     * a callback, and the task is ready when it is checked and its dialog is not showing. reset
     * returns it to the start.
     */
    public abstract static class PopupTask {
        /**
         * Time of the first doCheckShow, used for the 4000 ms timeout of non-repeatable tasks.
         */
        public long startTime;
        public boolean started;
        public boolean checked;
        public String name;

        public PopupTask(String name) {
            this.name = name;
        }

        /**
         * Returns false without starting when another activity is current or the main one cannot
         * show popups, so the timeout does not begin then. Example: with 500 ms polling, a
         * non-repeatable task started at time t is first seen past 4000 ms at t+4500 and is forced
         * checked, but it is still not ready while its dialog shows.
         */
        public boolean tryShow() {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if (activity instanceof MainActivity) {
                if (!canShowPopup(activity)) {
                    return false;
                }
                if (!started) {
                    startTime = System.currentTimeMillis();
                    started = true;
                    doCheckShow((MainActivity) activity);
                } else if (System.currentTimeMillis() - startTime > 4000 && !isRepeatable()) {
                    // 超时未完成检查时直接标记为已检查
                    markChecked();
                }
                return isReady();
            }
            return false;
        }

        /**
         * Called by the runner on removal, so the shared instance can run again in a later
         * execute.
         */
        public void reset() {
            started = false;
            checked = false;
            startTime = 0;
        }

        public abstract void doCheckShow(MainActivity mainActivity);

        public String getName() {
            return this.name;
        }

        /**
         * True exempts the task from the 4000 ms timeout in tryShow.
         */
        public abstract boolean isRepeatable();

        /**
         * False lets the runner drop the task without running it once the queue has drained
         * before.
         */
        public abstract boolean isBlocking();

        /**
         * A checked task whose dialog is still open keeps the queue waiting.
         */
        public boolean isReady() {
            return checked && !isDialogShowing();
        }

        public abstract boolean isDialogShowing();

        public void markChecked() {
            checked = true;
        }
    }

    /**
     * Exempt from the timeout and non-blocking, so it waits for its image callback and is dropped
     * on login re-runs.
     */
    private static class NewbieWelfarePopupTask extends PopupTask {
        private final PopupManager manager;
        public NewbieWelfareDialog dialog;

        public NewbieWelfarePopupTask(PopupManager manager, String name) {
            super(name);
            this.manager = manager;
        }

        @Override
        public boolean isRepeatable() {
            return true;
        }

        @Override
        public boolean isBlocking() {
            return false;
        }

        @Override
        public boolean isDialogShowing() {
            return dialog != null && dialog.isShowing();
        }

        @Override
        public void doCheckShow(MainActivity mainActivity) {
            // An empty URL completes the task immediately; otherwise NewbieImageTarget completes
            // it.
            final String imgUrl = AppConfig.newbieWelfareImgUrl;
            AppLogger.debug(TAG, "=====> 新人福利提示弹窗====，doCheckShow， imgUrl=" + imgUrl);
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(BaseApplication.getAppContext()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(new NewbieImageTarget(this, mainActivity));
            } else {
                markChecked();
            }
        }

        private static class NewbieImageTarget extends CustomTarget<Drawable> {
            private final NewbieWelfarePopupTask outer;
            private final MainActivity activity;

            public NewbieImageTarget(NewbieWelfarePopupTask outer, MainActivity activity) {
                this.outer = outer;
                this.activity = activity;
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // When the dialog is shown, the show time is recorded through
                // setNewbieWelfareDialogTime with a null first argument. When the activity cannot
                // show popups the dialog is skipped, but the task still completes.
                if (PopupManager.canShowPopup(activity)) {
                    AppLogger.debug(TAG, "=====> 新人福利提示弹窗，resourceBig=" + resource);
                    outer.dialog = new NewbieWelfareDialog(activity, resource);
                    outer.dialog.show();
                    outer.manager.setPopupShowing(true);
                    long currentTimeMillis = System.currentTimeMillis();
                    AppPreferences.getInstance().setNewbieWelfareDialogTime(null, currentTimeMillis);
                } else {
                    AppLogger.debug(TAG, "=====> 新人福利提示弹窗,界面不可见或者正在显示别的，不显示");
                }
                outer.markChecked();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                outer.markChecked();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        }
    }

    public static boolean isReturnTaskShown() {
        return returnTaskShown;
    }

    /**
     * Returns the value it was given.
     */
    public boolean setPopupShowing(boolean popupShowing) {
        this.popupShowing = popupShowing;
        return popupShowing;
    }

    public static boolean isChannelGiftShown() {
        return channelGiftShown;
    }

    private boolean isRecommendShown() {
        return recommendShown;
    }

    private boolean setRecommendShown(boolean recommendShown) {
        this.recommendShown = recommendShown;
        return recommendShown;
    }

    /**
     * Public read of recommendShown, which is true once the recommend task has scheduled in the
     * current run.
     */
    public boolean isRecommendActive() {
        return recommendShown;
    }

    /**
     * Only a login success clears the flag; a plain execute keeps it.
     */
    public final void resetReturnTaskShown(boolean isFromLoginSuccess) {
        if (isFromLoginSuccess) {
            returnTaskShown = false;
        }
    }
}
