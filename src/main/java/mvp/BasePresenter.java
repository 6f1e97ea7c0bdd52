/*
 * Base for presenters. The constructor asks the subclass for broadcast actions through addActions
 * and, if it returns any, registers one receiver that forwards to onReceive. onDestroy removes
 * that receiver and the bus listener. The lifecycle and event hooks are empty, for subclasses to
 * override.
 */
package mvp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;

import broadcast.BroadcastSender;
import util.BusEventSender;
import util.ToastUtils;

/**
 * Presenter 基类：持有 view，接收总线事件，以及 addActions 登记的应用内广播
 */
public class BasePresenter<V> implements BusEventSender.Listener {

    public V view;
    public BroadcastReceiver receiver;

    public BasePresenter(V view) {
        this.view = view;
        ArrayList<String> actions = new ArrayList<>();
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers and must not rely on those fields.
        addActions(actions);
        // With no actions no receiver is created, and receiver stays null.
        if (!actions.isEmpty()) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BasePresenter.this.onReceive(context, intent);
                }
            };
            BroadcastSender.register(receiver, filter);
        }
    }

    /**
     * 需要接收的广播
     */
    public void addActions(ArrayList<String> actions) {
    }

    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * 页面销毁时调用，不再接收事件
     */
    public void onDestroy() {
        BusEventSender.unregister(this);
        if (receiver != null) {
            BroadcastSender.unregister(receiver);
            // Setting it to null makes a second onDestroy skip the broadcast unregister.
            receiver = null;
        }
    }

    public void showError(String message) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }
}
