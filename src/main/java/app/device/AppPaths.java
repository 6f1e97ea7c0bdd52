/*
 * Builds the download and image directory paths once, when the class is first loaded, under the
 * app-specific external files directory or, if that is unavailable, the internal files directory.
 * Both end in "/"; the directories themselves are not created here.
 */
package app.device;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

import java.io.File;

/**
 * 应用的文件目录：有外部存储时在应用专属外部目录，否则在内部 files 目录
 */
public class AppPaths {

    /**
     * Computed at class load, so BaseApplication must already have a context. The path then stays
     * fixed for the process even if storage becomes available later.
     */
    public static final String DOWNLOAD_DIR = root() + "/download/";

    public static final String IMAGE_DIR = root() + "/image/";

    private static String root() {
        Context context = BaseApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
