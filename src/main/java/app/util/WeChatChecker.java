/*
 * Checks whether one specific app package is installed, and holds a fixed list of network-related
 * permission names, shared through a holder-class singleton.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import java.util.ArrayList;

public class WeChatChecker {

    public static class SingletonHolder {
        public static final WeChatChecker instance = new WeChatChecker();
    }

    public ArrayList<String> permissions = new ArrayList<String>();

    public boolean isWeChatInstalled(Context context) {
        boolean installed;
        try {
            PackageManager packageManager = context.getPackageManager();
            // The lookup goes through the privacy proxy instead of calling PackageManager
            // directly; a missing package throws NameNotFoundException, which counts as not
            // installed.
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(packageManager, "com.tencent.mm", PackageManager.GET_SIGNATURES);
            installed = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public WeChatChecker() {
        // The list starts with the same three entries each time an instance is built.
        permissions.add("android.permission.INTERNET");
        permissions.add("android.permission.ACCESS_NETWORK_STATE");
        permissions.add("android.permission.ACCESS_WIFI_STATE");
    }
}
