/*
 * Coordinates config requests by tag, using a shared set of cancelled tags, guarded by its own
 * lock, that is checked when a background load returns.
 */
package api;

import java.util.HashSet;
import java.util.Set;

import config.AppConfig;
import task.AsyncLoader;
import util.BusEventSender;

/**
 * 按标签请求全局配置：在后台加载（已有缓存 AppConfig.cache 时直接用缓存），完成后在总线上发出该标签，
 * 参数为加载结果 AppConfigTask。cancel 之后，该标签正在进行的请求不再发出结果。
 */
public class AppConfigApi {

    private static final Set<String> cancelled = new HashSet<>();

    public static void request(final String tag) {
        synchronized (cancelled) {
            // A new request clears an earlier cancel for the same tag, so only a cancel made after
            // this call suppresses its result.
            cancelled.remove(tag);
        }
        AppConfigTask cache = AppConfig.cache;
        if (cache != null) {
            // With a cached result the post happens at once on the calling thread and nothing is
            // loaded.
            BusEventSender.post(tag, cache);
            return;
        }
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<AppConfigTask>() {
            @Override
            public AppConfigTask get() {
                return new AppConfigTask().request();
            }
        }, new AsyncLoader.AsyncCallback<AppConfigTask>() {
            @Override
            public void onResult(AppConfigTask task) {
                synchronized (cancelled) {
                    // remove both checks for the cancel mark and consumes it, so one cancel drops
                    // this one pending result.
                    if (cancelled.remove(tag)) {
                        return;
                    }
                }
                // Only a successful load becomes the cache; a failed one is still posted to the
                // tag, and the next request loads again.
                if (task.isSuccess()) {
                    AppConfig.cache = task;
                }
                BusEventSender.post(tag, task);
            }
        });
    }

    /**
     * 丢弃该标签正在进行的请求的结果
     */
    public static void cancel(String tag) {
        synchronized (cancelled) {
            cancelled.add(tag);
        }
    }
}
