/*
 * Sends broadcasts either through the process-local LocalBroadcastManager or, when the intent
 * names another package, through the system. Receivers added with register only hear the local
 * ones. Every call looks up the manager from the application context.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivivia.framework.base.BaseApplication;

/**
 * 应用内广播
 */
public class BroadcastSender {

    public static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
    }

    /**
     * 发给其他应用（指定了别的包名）的广播走系统广播，应用内广播到不了别的应用
     */
    public static void send(Intent intent) {
        // A null package or this app's own package counts as in-app. For example, an intent aimed
        // at another package goes to Context.sendBroadcast and returns before the local send.
        String target = intent.getPackage();
        if (target != null && !target.equals(BaseApplication.getAppContext().getPackageName())) {
            BaseApplication.getAppContext().sendBroadcast(intent);
            return;
        }
        manager().sendBroadcast(intent);
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }
}
