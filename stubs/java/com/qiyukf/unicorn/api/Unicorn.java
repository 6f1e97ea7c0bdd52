// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn), which no registry serves: there is no chat service behind it, so it logs each request, never reports itself initialised, answers setUserInfo as failed (503, service unavailable) and opens no page.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {

    private static final String TAG = "Unicorn";
    private static final int CODE_UNAVAILABLE = 503;

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Log.i(TAG, "init " + appKey + ": customer service unavailable");
    }

    public static boolean isInit() {
        return false;
    }

    public static void setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        Log.i(TAG, "setUserInfo " + (userInfo == null ? null : userInfo.userId) + ": customer service unavailable");
        if (callback != null) {
            callback.onFailed(CODE_UNAVAILABLE);
        }
    }

    public static void logout() {
        Log.i(TAG, "logout");
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i(TAG, "openServiceActivity " + title + " (" + (source == null ? null : source.title + ", group " + source.groupId)
                + "): customer service unavailable");
    }
}
