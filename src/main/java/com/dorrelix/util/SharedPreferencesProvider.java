/*
 * Wraps one app-wide SharedPreferences file behind a lazily created singleton with typed getters
 * and setters. init must run before the first getInstance, because the constructor reads mContext
 * only once. An instance built earlier keeps null preferences and a null editor, and any call that
 * reaches them throws NullPointerException. All writers share one Editor and call apply after each
 * change, so each put or remove is applied to memory at once and written to disk in the
 * background. Getters return boxed values read straight from the preferences, with the given
 * default when the key is absent.
 */
package com.dorrelix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Set;

public class SharedPreferencesProvider {
    /**
     * Name of the single preferences file that every instance opens.
     */
    public static final String SHARE_PREFERENCE = "sharePreference";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * init stores the application context, whose lifetime matches the process, so holding it
     * statically keeps no screen alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    @SuppressLint("StaticFieldLeak")
    public static volatile SharedPreferencesProvider mInstance;
    public SharedPreferences.Editor editor;
    public SharedPreferences sharedPreferences;

    /**
     * Mode 0 is Context.MODE_PRIVATE. The editor is created once here and reused for every later
     * write.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesProvider() {
        if (mContext != null) {
            this.sharedPreferences = mContext.getSharedPreferences(SHARE_PREFERENCE, 0);
            this.editor = this.sharedPreferences.edit();
        }
    }

    /**
     * The unsynchronized check avoids taking the class lock once the instance exists. The second
     * check inside the lock stops two threads that both saw null from building two instances.
     */
    public static SharedPreferencesProvider getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6316, new Class[0], SharedPreferencesProvider.class);
        if (result.isSupported) {
            return (SharedPreferencesProvider) result.result;
        }
        if (mInstance == null) {
            synchronized (SharedPreferencesProvider.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * Calling this after getInstance has already built the instance does not give that instance
     * preferences.
     */
    public static void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6317, new Class[]{Context.class}, Void.TYPE).isSupported) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Removes every key in this file, including the cached configs that the network code stores
     * under "share_config_s" and "share_cdn_config_s".
     */
    public void clear() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6325, new Class[0], Void.TYPE).isSupported) {
            this.editor.clear();
            this.editor.apply();
        }
    }

    /**
     * The primitive result is boxed; a key stored with a different type makes the preferences
     * throw ClassCastException.
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6330, new Class[]{String.class, Boolean.TYPE}, Boolean.class);
        return result.isSupported ? (Boolean) result.result : Boolean.valueOf(this.sharedPreferences.getBoolean(key, defaultValue));
    }

    public Float getFloat(String key, float defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, Float.valueOf(defaultValue)}, this, changeQuickRedirect, false, 6327, new Class[]{String.class, Float.TYPE}, Float.class);
        return result.isSupported ? (Float) result.result : Float.valueOf(this.sharedPreferences.getFloat(key, defaultValue));
    }

    public Integer getInt(String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defaultValue)}, this, changeQuickRedirect, false, 6326, new Class[]{String.class, Integer.TYPE}, Integer.class);
        return result.isSupported ? (Integer) result.result : Integer.valueOf(this.sharedPreferences.getInt(key, defaultValue));
    }

    public Long getLong(String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, Long.valueOf(defaultValue)}, this, changeQuickRedirect, false, 6329, new Class[]{String.class, Long.TYPE}, Long.class);
        return result.isSupported ? (Long) result.result : Long.valueOf(this.sharedPreferences.getLong(key, defaultValue));
    }

    public String getString(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 6328, new Class[]{String.class, String.class}, String.class);
        return result.isSupported ? (String) result.result : this.sharedPreferences.getString(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 6331, new Class[]{String.class, Set.class}, Set.class);
        return result.isSupported ? (Set) result.result : this.sharedPreferences.getStringSet(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        if (!PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6320, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.editor.putBoolean(key, value);
            this.editor.apply();
        }
    }

    public void putFloat(String key, float value) {
        if (!PatchProxy.proxy(new Object[]{key, Float.valueOf(value)}, this, changeQuickRedirect, false, 6323, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            this.editor.putFloat(key, value);
            this.editor.apply();
        }
    }

    public void putInt(String key, int value) {
        if (!PatchProxy.proxy(new Object[]{key, Integer.valueOf(value)}, this, changeQuickRedirect, false, 6318, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.editor.putInt(key, value);
            this.editor.apply();
        }
    }

    /**
     * Takes a boxed Long and unboxes it, so a null value throws NullPointerException before
     * anything is written.
     */
    public void putLong(String key, Long value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6321, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
            this.editor.putLong(key, value.longValue());
            this.editor.apply();
        }
    }

    /**
     * As with SharedPreferences.Editor.putString, a null value removes the key instead of storing
     * a string.
     */
    public void putString(String key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6319, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            this.editor.putString(key, value);
            this.editor.apply();
        }
    }

    public void putStringSet(String key, Set<String> value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6322, new Class[]{String.class, Set.class}, Void.TYPE).isSupported) {
            this.editor.putStringSet(key, value);
            this.editor.apply();
        }
    }

    /**
     * Writes through the same shared editor and applies at once, like the put methods.
     */
    public void remove(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 6324, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.editor.remove(key);
            this.editor.apply();
        }
    }
}
