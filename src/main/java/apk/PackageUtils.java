/*
 * Checks whether a package is installed by delegating to DensityUtils.isInstalled.
 */
package apk;

import app.ui.DensityUtils;

/**
 * 应用包查询
 */
public class PackageUtils {

    public static boolean isInstalled(String packageName) {
        return DensityUtils.isInstalled(packageName);
    }
}
