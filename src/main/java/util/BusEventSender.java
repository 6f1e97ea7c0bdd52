/*
 * Keeps listeners per tag in a concurrent map of copy-on-write lists; post queues delivery on the
 * main thread, which then calls each listener registered for the tag at delivery time, in
 * registration order. register skips a listener already in a tag's list, and unregister removes it
 * from every tag.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内事件总线：按 tag 注册监听，事件总在主线程分发。
 */
public class BusEventSender {

    /**
     * 事件监听
     */
    public interface Listener {
        void onBusEvent(String tag, Object... args);
    }

    private static final Map<String, List<Listener>> LISTENERS = new ConcurrentHashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void register(Listener listener, String... tags) {
        for (String tag : tags) {
            List<Listener> list = LISTENERS.get(tag);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                LISTENERS.put(tag, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public static void unregister(Listener listener) {
        for (List<Listener> list : LISTENERS.values()) {
            list.remove(listener);
        }
    }

    /**
     * 发送事件，监听者在主线程收到 onBusEvent(tag, args)
     */
    public static void post(final String tag, final Object... args) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<Listener> list = LISTENERS.get(tag);
                // A tag no listener was ever registered for drops the event.
                if (list == null) {
                    return;
                }
                // Iterates a copy, so listeners registering or unregistering during dispatch do
                // not change this round.
                for (Listener listener : new ArrayList<>(list)) {
                    listener.onBusEvent(tag, args);
                }
            }
        });
    }
}
