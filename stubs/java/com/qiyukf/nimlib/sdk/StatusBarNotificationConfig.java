// Stand-in for NetEase Qiyu customer service (com.qiyukf.nimlib) notification settings, which no registry serves.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {

    public int notificationSmallIconId;
    public Class<?> notificationEntrance;
}
