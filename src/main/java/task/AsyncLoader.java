/*
 * Runs work on a shared cached thread pool and returns to the main thread through a main-looper
 * Handler. The two-argument execute runs the supplier on a pool thread, then, if a callback was
 * given, posts onResult with that value to the main thread; post only queues a runnable there.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行任务，结果回到主线程
 */
public class AsyncLoader {

    /**
     * 在后台线程取数据
     */
    public abstract static class AsyncSupplier<T> {
        public abstract T get();
    }

    /**
     * 在主线程接收结果
     */
    public abstract static class AsyncCallback<T> {
        public abstract void onResult(T result);
    }

    /**
     * A cached pool reuses idle threads and creates new ones on demand, so submitted tasks never
     * wait in a queue behind others.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static <T> void execute(final AsyncSupplier<T> supplier, final AsyncCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result = supplier.get();
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 在主线程执行
     */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
