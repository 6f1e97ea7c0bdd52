/*
 * Checks external storage state and the free space on the partition that holds the app image
 * directory.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;

import app.device.AppPaths;

import java.io.File;

/**
 * 外部存储是否挂载、应用目录所在分区是否有足够空间
 */
public class StorageUtils {

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasFreeSpace(long bytes) {
        File dir = new File(AppPaths.IMAGE_DIR);
        // StatFs needs a path that exists, so the loop climbs to the nearest existing ancestor. An
        // IMAGE_DIR not yet created falls back to its parent.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            // When no ancestor exists at all, the answer is no space.
            return false;
        }
        StatFs stat = new StatFs(dir.getAbsolutePath());
        // A request for 0 bytes is true whenever an existing path was found.
        return stat.getAvailableBytes() >= bytes;
    }
}
