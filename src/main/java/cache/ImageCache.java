/*
 * Immutable disk-cache settings plus a fixed-size loader thread pool. Builder supplies defaults,
 * and build() places the directory under the app cache dir, creating it as the instance is made.
 */
package cache;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片磁盘缓存的配置：缓存目录、容量上限和加载线程数，由 Builder 创建
 */
public class ImageCache {

    public final File diskCacheDir;
    public final long diskCacheSize;
    public final ExecutorService executor;

    private ImageCache(File diskCacheDir, long diskCacheSize, int threadCount) {
        this.diskCacheDir = diskCacheDir;
        this.diskCacheSize = diskCacheSize;
        // A count below 1 is raised to 1; for example, setThreadCount(0) still yields one worker
        // thread.
        this.executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
        // The mkdirs result is ignored, and an existing directory is left as it is.
        diskCacheDir.mkdirs();
    }

    /**
     * 按上面的顺序设置，未设置的取默认值（50MB、3 个线程）
     */
    public static class Builder {
        private final Context context;
        private long diskCacheSize = 50L * 1024 * 1024;
        private int threadCount = 3;

        public Builder(Context context) {
            // Keeping only the application context means the builder never holds on to an
            // Activity.
            this.context = context.getApplicationContext();
        }

        public Builder setDiskCacheSize(long diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public ImageCache build() {
            return new ImageCache(new File(context.getCacheDir(), "image_cache"), diskCacheSize, threadCount);
        }
    }
}
