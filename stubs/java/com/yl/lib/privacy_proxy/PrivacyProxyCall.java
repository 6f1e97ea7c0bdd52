// Stand-in for the PrivacySentry privacy proxy (com.yl.lib.privacy_proxy), which no registry serves: calls go straight to the real system API.
package com.yl.lib.privacy_proxy;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PrivacyProxyCall {

    public static class Proxy {

        public static PackageInfo getPackageInfo(PackageManager manager, String packageName, int flags)
                throws PackageManager.NameNotFoundException {
            return manager.getPackageInfo(packageName, flags);
        }
    }
}
