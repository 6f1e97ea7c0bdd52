/*
 * Wraps File operations on path strings, treating a null or empty path as absent and returning
 * false instead of throwing.
 */
package util;

import android.text.TextUtils;

import java.io.File;

/**
 * 按路径判断、删除、改名文件
 */
public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static boolean rename(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File target = new File(to);
        File parent = target.getParentFile();
        // Missing parent directories are created first, since renameTo fails when the target
        // folder does not exist.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return new File(from).renameTo(target);
    }

    /**
     * 扩展名（不含点），没有时为空串
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot of the file name counts, e.g. "a/b.tar.gz" gives "gz" and
        // "dir.v2/file" gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
