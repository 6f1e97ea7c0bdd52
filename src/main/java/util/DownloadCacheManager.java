/*
 * Measures and clears the app's internal cache directory and, when available, the external one.
 * getCacheSize walks both trees and sums file lengths on the calling thread; clearCache clears
 * Glide's memory cache at once and then deletes everything inside the directories on a pool
 * thread, leaving the directories themselves in place.
 */
package util;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;
import com.bumptech.glide.Glide;

import java.io.File;

import task.AsyncLoader;

/**
 * 应用缓存（内部与外部 cache 目录，含图片缓存）的大小统计与清除；下载的安装包不在其中
 */
public class DownloadCacheManager {

    /**
     * 缓存总字节数，在后台线程调用
     */
    public static long getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return size;
    }

    /**
     * 先清内存中的图片，再在后台删除缓存目录里的文件
     */
    public static void clearCache() {
        final Context context = BaseApplication.getAppContext();
        // Glide requires clearMemory on the main thread, so clearCache must be called from there.
        Glide.get(context).clearMemory();
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                for (File dir : cacheDirs()) {
                    deleteChildren(dir);
                }
            }
        });
    }

    private static File[] cacheDirs() {
        Context context = BaseApplication.getAppContext();
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // internal directory is used.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first, because File.delete fails on a non-empty
                // directory.
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
