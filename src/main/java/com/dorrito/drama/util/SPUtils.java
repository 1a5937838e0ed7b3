/*
 * Wraps a single SharedPreferences file behind a lazily built, double-checked singleton. The typed
 * put overloads each write one key, and the getters read with a caller-chosen default.
 * Construction calls App.getContext(), so the first getInstance call has to come after the
 * application has been created.
 */
package com.dorrito.drama.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrito.drama.App;

/**
 * 本地存储
 * One SharedPreferences file for the whole app. Writes use apply(), so they are visible to reads
 * at once and reach the disk asynchronously. Reading a key with a getter of another type than it
 * was stored with throws ClassCastException.
 */
public class SPUtils {

    private static final String SP_NAME = "drama_sp";

    /**
     * volatile makes the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils() {
        sp = App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    // The second null check stops two threads that both passed the first check
                    // from each creating an instance.
                    instance = new SPUtils();
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        // Each put opens and applies its own editor, so writing several keys issues several
        // applies, and the last write to a key wins.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 默认值为空字符串
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
