/*
 * Names a cached image by hashing the full URL, query included, and appending the path's
 * extension.
 */
package util;

import android.text.TextUtils;

import app.util.HashUtils;

/**
 * 图片缓存文件的命名：地址的 MD5 加上原扩展名
 */
public class ImageCacheUtils {

    public static String getCacheName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String extension = FileUtils.getFileExtension(path);
        // Extensions over five characters are dropped, e.g. "a.jpeg" keeps ".jpeg" but
        // "a.thumbnail" gets none.
        return HashUtils.hash(url) + (TextUtils.isEmpty(extension) || extension.length() > 5 ? "" : "." + extension);
    }
}
