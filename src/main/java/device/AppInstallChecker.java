/*
 * Looks up the Alipay package through the privacy proxy; the lookup throws NameNotFoundException
 * when the package is absent, and that becomes false.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;

import com.yl.lib.privacy_proxy.PrivacyProxyCall;

/**
 * 支付宝客户端是否已安装（支付宝渠道需要客户端）
 */
public class AppInstallChecker {

    public static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";

    public static boolean isInstalled(Context context) {
        try {
            return PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), PACKAGE_ALIPAY, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
