/*
 * Wraps one private SharedPreferences file, chosen by name, and keeps the context it was opened
 * with. Each typed get returns the given default when the key is absent. Each put or remove
 * commits its own editor with apply.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装：子类按文件名各自一个实例
 */
public class BasePreferences {

    private final Context context;
    private final SharedPreferences preferences;

    public BasePreferences(Context context, String name) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value even before the write finishes.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key stored under another type, e.g. a long read through getInt, throws
     * ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
