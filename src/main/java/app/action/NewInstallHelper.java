/*
 * Decides whether the user counts as a new install for the Mailiang channel strategy. That holds
 * only when there is no login record, the channel check passes, and the first install date is
 * within AppConfig.sInstallDays days. The answer is computed once and cached in the two static
 * flags. recordFirstInstallTime writes the current time to both stores when no first install date
 * is saved yet.
 */
package app.action;

import config.AppConfig;

import app.device.SettingsStore;

import log.AppLogger;

/**
 * 新安装用户策略帮助
 */
public class NewInstallHelper {
   public static boolean newInstallInited;//已判断是否新安装用户
   public static boolean isNewInstallUser;//是否新安装用户

   public static boolean isNewInstallUserCached() {
      // A login record is checked before the cache, so this returns false even if true was cached
      // earlier.
      if(AppPreferences.getInstance().hasLoginRecord()) {
         return false;
      }
      if(!newInstallInited) {
         isNewInstallUser = checkNewInstallUser();
         AppLogger.debug("MailiangHelper", "sNewInstallInited=" + newInstallInited + ",sIsNewInstallUser=" + isNewInstallUser);
      } else {
         AppLogger.debug("MailiangHelper", "sNewInstallInited=" + newInstallInited + ",sIsNewInstallUser=" + isNewInstallUser);
      }
      return isNewInstallUser;
   }

   public static boolean checkNewInstallUser() {
      // The flag is set before computing, so later calls reuse isNewInstallUser whether it came
      // out true or false.
      newInstallInited = true;
      boolean isNew = computeNewInstall();
      AppLogger.debug("MailiangHelper", "isNewInstall=" + isNew + ",isMailiang=" + isMailiangChannel());
      return isMailiangChannel() && isNew;
   }

   public static boolean computeNewInstall() {//未超过设置的安装天数就返回 true
      long firstInstallTime;
      long diffDays;
      AppLogger.debug("MailiangHelper", "AppGlobalConfig.sInstallDays=" + AppConfig.sInstallDays);
      if(AppConfig.sInstallDays == 0) {
         return false;
      } else {
         firstInstallTime = AppPreferences.getInstance().getFirstInstallDate();
         if(firstInstallTime > 0L) {
            diffDays = getDaysSince(firstInstallTime);//距离当前的天数差
            // Example: installed 3 days ago with sInstallDays 3 gives 3 - 3 = 0, not over, so
            // still new; on day 4 it is over. A saved date of 0 or less counts as new.
            boolean exceed = diffDays - (long)AppConfig.sInstallDays > 0L;
            AppLogger.debug("MailiangHelper", "intervalDay=" + diffDays + "AppGlobalConfig.sInstallDays=" + AppConfig.sInstallDays + "超时间?=" + exceed);
            return !exceed;
         }
         return true;
      }
   }

   public static boolean isMailiangChannel() {
      return ChannelChecker.isMailiang();
   }

   public static long getDaysSince(long timestamp) {
      // Integer division truncates, so 47 hours gives 1 day and 23 hours gives 0.
      return (System.currentTimeMillis() - timestamp) / 86400000L;//24*3600*1000
   }

   public static void recordFirstInstallTime() {// 记录首次安装时间
      long firstInstallTime = AppPreferences.getInstance().getFirstInstallDate();
      // The existing date, possibly 0, is offered to SettingsStore first; the current time is
      // written only when none was saved.
      SettingsStore.getInstance().setFirstInstallDateIfUnset(firstInstallTime);
      AppLogger.debug("MailiangHelper", "firstInstallTime=" + firstInstallTime);
      if(firstInstallTime <= 0L) {
         long currentTime = System.currentTimeMillis();
         SettingsStore.getInstance().setFirstInstallDate(currentTime);
         AppPreferences.getInstance().setFirstInstallDate(currentTime);
      }
   }
}
