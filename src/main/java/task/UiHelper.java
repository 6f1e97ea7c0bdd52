/*
 * Schedules work on the main thread: post(Runnable) just queues it, while post(Callback) queues a
 * step that registers an idle handler, so onReady runs the next time the main queue runs out of
 * messages.
 */
package task;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

/**
 * 界面就绪后再执行：post(Runnable) 排到主线程下一轮，post(Callback) 等主线程空闲（首帧绘制完成）后回调
 */
public class UiHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 主线程空闲时的回调
     */
    public abstract static class Callback {
        public abstract void onReady();
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void post(final Callback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        callback.onReady();
                        // Returning false removes the idle handler after its first call, so
                        // onReady fires once.
                        return false;
                    }
                });
            }
        });
    }
}
