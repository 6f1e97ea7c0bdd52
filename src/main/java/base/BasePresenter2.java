/*
 * Adds two message queues to a presenter: one on a worker thread shared by every instance, and one
 * on the main thread. Subclasses override handleMessage and handleTick to act on them, and post
 * runs code on the main thread. onDestroy empties both queues so nothing still queued runs for a
 * destroyed presenter; a message already being handled is not stopped.
 */
package base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import mvp.BasePresenter;

/**
 * 带消息处理的 Presenter：obtainMessage/sendMessage/requestWhat 的消息在后台线程由
 * handleMessage 处理；sendEmptyMessage/sendMessageDelayed 的消息在主线程由 handleTick 处理。
 */
public class BasePresenter2<V> extends BasePresenter<V> {

    /**
     * One HandlerThread for all instances, created on first use and never quit. A slow
     * handleMessage in one presenter delays every other presenter's worker messages.
     */
    private static HandlerThread workerThread;

    public final Handler workHandler;
    public final Handler mainHandler;
    /**
     * Free-form value for subclasses; in this class only setState writes it.
     */
    public int state;

    public BasePresenter2(V view) {
        super(view);
        workHandler = new Handler(workerLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BasePresenter2.this.handleMessage(msg);
            }
        };
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleTick(msg);
            }
        };
    }

    /**
     * Synchronized so that two presenters built at once cannot start two threads. getLooper waits
     * until the started thread has its looper.
     */
    private static synchronized Looper workerLooper() {
        if (workerThread == null) {
            workerThread = new HandlerThread("presenter-worker");
            workerThread.start();
        }
        return workerThread.getLooper();
    }

    public Message obtainMessage() {
        return workHandler.obtainMessage();
    }

    public void sendMessage(Message message) {
        workHandler.sendMessage(message);
    }

    public void requestWhat(int what) {
        workHandler.sendEmptyMessage(what);
    }

    /**
     * 后台线程处理消息
     */
    public void handleMessage(Message message) {
    }

    public void sendEmptyMessage(int what) {
        mainHandler.sendEmptyMessage(what);
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        mainHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * 主线程处理消息
     */
    public void handleTick(Message message) {
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and runnable of each handler.
        workHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }
}
