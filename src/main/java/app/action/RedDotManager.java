/*
 * Holds red-dot badge data from the server, keyed by id, and tells registered listeners when it
 * changes. requestRedDots sends stored last-seen times and ids off the main thread, merges the
 * returned entries into the map and notifies listeners. An entry counts as unread only while its
 * version differs from the version AppPreferences stores for that id. clearRedDot writes that
 * version and drops the entry. Listeners are held through soft references and are invoked only on
 * the main thread.
 */
package app.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.android.common.entity.RedDotInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import app.device.SettingsStore;

import task.AsyncLoader;

import app.request.RedDotRequest;

public class RedDotManager {

    /**
     * Hashtable gives synchronized access; an entry with the same id replaces the earlier one.
     */
    public Hashtable<Integer, RedDotInfo> redDotMap = new Hashtable();
    /**
     * Soft references let a listener that nothing else holds be reclaimed; its cleared ref stays
     * in the list and is skipped during notification.
     */
    public ArrayList<ListenerRef> listeners = new ArrayList();
    public static RedDotManager instance;
    public static interface RedDotListener {
        public void onRedDotChanged();
    }

    /**
     * The listener's hash is captured at construction, so equality and removal still work after
     * the soft reference has been cleared.
     */
    public static class ListenerRef extends SoftReference<RedDotListener> {
        public final int listenerHash;

        public ListenerRef(RedDotListener listener) {
            super(listener);
            this.listenerHash = listener.hashCode();
        }

        // Compares by the wrapped listener's hash so a new ref for the same listener matches
        @Override
        public boolean equals(Object other) {
            return this.listenerHash == other.hashCode();
        }

        @Override
        public int hashCode() {
            return this.listenerHash;
        }
    }

    public static synchronized RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }

        return instance;
    }

    public void addListener(RedDotListener listener) {
        // Registering the same listener again is ignored, because contains matches through
        // ListenerRef.equals.
        if (listener != null && !this.listeners.contains(new ListenerRef(listener))) {
            this.listeners.add(new ListenerRef(listener));
        }

    }

    public void putRedDotInfo(RedDotInfo info) {
        if (this.redDotMap != null && info != null) {
            this.redDotMap.put(info.getId(), info);
        }

    }

    public void updateRedDots(List<RedDotInfo> items) {
        if (items != null && items.size() > 0) {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                RedDotInfo info = (RedDotInfo)iterator.next();
                this.putRedDotInfo(info);
            }
        }

    }

    /**
     * Returns the server count only while the entry's version differs from the stored one. For
     * example, entry version "3" against stored "2" returns the count, and after clearRedDot
     * stores "3" it returns 0. An unknown id returns 0.
     */
    public int getRedDotCount(int id) {
        if (this.redDotMap != null) {
            RedDotInfo info = (RedDotInfo)this.redDotMap.get(id);
            String versionCode = AppPreferences.getInstance().getRedDotVersionCode(id);
            if (info != null && !TextUtils.equals(info.getVersion(), versionCode)) {
                return info.getCount();
            }
        }

        return 0;
    }

    /**
     * Unlike getRedDotCount, this also requires type 1, so entries of any other type never report
     * a dot.
     */
    public boolean hasRedDot(int id) {
        if (this.redDotMap != null) {
            RedDotInfo info = (RedDotInfo)this.redDotMap.get(id);
            String versionCode = AppPreferences.getInstance().getRedDotVersionCode(id);
            if (info != null && info.getType() == 1 && !TextUtils.equals(info.getVersion(), versionCode)) {
                return true;
            }
        }

        return false;
    }

    public void clearRedDot(int id) {
        if (this.redDotMap != null) {
            RedDotInfo info = (RedDotInfo)this.redDotMap.get(id);
            if (info != null) {
                // The version is stored before the entry is removed, so a later server entry with
                // the same version stays read.
                AppPreferences.getInstance().setRedDotVersionCode(id, info.getVersion());
                this.redDotMap.remove(id);
            }

            // Listeners are notified even when the id had no entry.
            this.notifyListeners();
        }

    }

    public void requestRedDots() {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<RedDotRequest.RedDotResponse>() {
            @Override
            public RedDotRequest.RedDotResponse get() {
                // The four last-seen values are read inside the background supplier, so they
                // reflect the stored state at the moment the request runs.
                String systemMsgLastTime = String.valueOf(SettingsStore
                        .getInstance().getSystemMsgLastTime());
                String personalMsgLastTime = String.valueOf(SettingsStore
                        .getInstance().getPersonalMsgLastTime());
                String rebateListLastPayTime = SettingsStore.getInstance()
                        .getRebateListLastPayTime();
                String commentMsgLastId = SettingsStore.getInstance()
                        .getCommentMsgLastId();
                return (new RedDotRequest()).request(systemMsgLastTime, personalMsgLastTime, rebateListLastPayTime, commentMsgLastId);
            }
        }, new AsyncLoader.AsyncCallback<RedDotRequest.RedDotResponse>() {
            @Override
            public void onResult(RedDotRequest.RedDotResponse response) {
                // On failure, the map and the listeners are left untouched.
                if (response.isSuccess()) {
                    RedDotManager.this.updateRedDots(response.getRedDots());
                    RedDotManager.this.notifyListeners();
                }

            }
        });
    }

    public void notifyListeners() {
        // Posting through a main-looper Handler lets this be called from any thread, including the
        // loader callback.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = RedDotManager.this.listeners.iterator();

                while(iterator.hasNext()) {
                    RedDotManager.ListenerRef listenerRef = (RedDotManager.ListenerRef)iterator.next();
                    if (listenerRef != null && listenerRef.get() != null) {
                        ((RedDotListener)listenerRef.get())
                                .onRedDotChanged();
                    }
                }

            }
        });
    }

    public void bindVisibility(int redDotType, View view) {
        if (view != null) {
            // VISIBLE only when hasRedDot is true, so an entry of another type leaves the view
            // GONE even if it has a count.
            view.setVisibility(this.hasRedDot(redDotType) ? View.VISIBLE : View.GONE);
        }
    }

    public void removeListener(RedDotListener listener) {
        if (listener != null) {
            // Removal matches through the captured hash, so passing the same listener object
            // removes its ref.
            this.listeners.remove(new ListenerRef(listener));
        }

    }
}
