// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn) options, which no registry serves.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;

public class YSFOptions {

    public UICustomization uiCustomization;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UnicornGifImageLoader gifImageLoader;
}
