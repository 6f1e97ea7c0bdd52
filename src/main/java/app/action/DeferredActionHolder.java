/*
 * Keeps one Runnable through a soft reference, together with the local class name of the activity
 * that was current when it was stored. It runs the Runnable later only if that same activity is
 * current again. setPendingAction stores both values. onActivityResumed and scheduleRunPending
 * each post a 500 ms delayed check. runPendingIfSameActivity clears the slot before running, so
 * each stored action runs at most once.
 */
package app.action;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import lifecycle.ActivityManager;

import java.lang.ref.SoftReference;

import account.UserSession;

public class DeferredActionHolder {
   public static DeferredActionHolder instance;

   /**
    * If memory runs low the runnable can be reclaimed; get() then returns null and nothing runs,
    * although the slot is still cleared.
    */
   public SoftReference pendingAction;
   public String activityName;

   public static synchronized DeferredActionHolder getInstance() {
      if(instance == null) {
         instance = new DeferredActionHolder();
      }
      return instance;
   }

   /**
    * 当前 Activity 与保存的 Activity 相同时，延迟 500ms 执行待处理操作
    */
   public void onActivityResumed(Activity resumedActivity) {
      if(resumedActivity != null && TextUtils.equals(resumedActivity.getLocalClassName(), activityName)) {
         // The login state is read after the delay, not at resume time; when logged out then, the
         // stored action is dropped instead of run.
         new Handler().postDelayed(() -> runIfLoggedIn(), 500L);
      }
   }

   public void scheduleRunPending() {
      if(pendingAction != null) {
         new Handler().postDelayed(() -> runPending(), 500L);
      }
   }

   private void runPending() {
      runPendingIfSameActivity();
   }

   public final void runPendingIfSameActivity() {
      Activity currentActivity;
      if((currentActivity = ActivityManager.getInstance().getCurrentActivity()) != null && pendingAction != null && TextUtils.equals(currentActivity.getLocalClassName(), activityName)) {
         Runnable runnable = (Runnable)pendingAction.get();//从 pendingAction 中获取 Runnable 对象
         pendingAction = null;//清空 pendingAction
         if(runnable != null) {
            runnable.run();
         }
      }
   }

   /**
    * 将需要执行的 Runnable 保存到 pendingAction 中，
    * 并将当前的 Activity 的名称保存到 activityName 中
    * */
   public void setPendingAction(Runnable runnable) {
      pendingAction = new SoftReference(runnable);
      Activity activity = ActivityManager.getInstance().getCurrentActivity();
      if(activity != null) {
         // With no current activity, activityName keeps the name from an earlier call.
         activityName = activity.getLocalClassName();
      }
   }

   private void runIfLoggedIn() {
      boolean isLoggedIn = UserSession.isLogin();
      if(isLoggedIn) {
         runPendingIfSameActivity();
      } else {
         pendingAction = null;
      }
   }
}
