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

    public static void send(Intent intent) {
        manager().sendBroadcast(intent);
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }
}
