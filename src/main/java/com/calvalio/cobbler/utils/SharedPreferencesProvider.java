/*
 * Wraps one app-private SharedPreferences file in a lazily created singleton with typed getters
 * and setters. init must store the application context before the first getInstance. The
 * constructor opens the preferences only when mContext is set, and the instance is built once, so
 * if it is created earlier, sharedPreferences and editor stay null and every accessor throws. Each
 * setter and remove writes through one shared editor and calls apply, so a change is visible in
 * memory at once and reaches disk asynchronously.
 */
package com.calvalio.cobbler.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesProvider {
    @SuppressLint("StaticFieldLeak")
    public static SharedPreferencesProvider mInstance;
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    public static final String SHARE_PREFERENCE = "cobblerPreference";

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesProvider() {
        if (mContext != null) {
            sharedPreferences = mContext.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
    }

    public static SharedPreferencesProvider getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesProvider.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances.
                if (mInstance == null) {
                    mInstance = new SharedPreferencesProvider();
                }
            }
        }
        return mInstance;
    }

    public static void init(Context context) {
        // The application context is kept instead of the caller's, so holding it in a static field
        // does not retain an Activity.
        mContext = context.getApplicationContext();
    }

    public void clear() {
        // clear followed by apply removes every key in the cobblerPreference file, not only the
        // keys written through this class.
        editor.clear();
        editor.apply();
    }

    public Boolean getBoolean(String key, boolean defValue) {
        // The getters box the primitive results, and the default is returned when the key is
        // absent; SharedPreferences throws ClassCastException if the key holds a value of another
        // type.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public Float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public Integer getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public Long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return sharedPreferences.getStringSet(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }


}
