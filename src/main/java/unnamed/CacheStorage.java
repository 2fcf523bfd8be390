/*
 * Every access goes through prefs(), which opens the "cache_storage" preferences on first use.
 * Typed getters share read, which checks the stored value's class instead of calling the typed
 * SharedPreferences getters. Objects are Java-serialized and kept as Base64 strings through
 * putString and getString. Writes use apply, so they show in memory at once and reach disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

/**
 * The key-value store behind CacheManager, kept in the app's preferences so that its values (the
 * agreement versions, the logout flag) outlive the process. A getter answers its default when the
 * key is missing or holds a value of another type; objects are stored serialized.
 */
public class CacheStorage {
    private SharedPreferences prefs;

    /**
     * Opened lazily and under the lock, so the app context is needed only at first use and two
     * threads can't race to open the preferences.
     */
    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            prefs = AppContextHolder.getContext().getSharedPreferences("cache_storage", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private <T> T read(String key, Class<T> cls, T defaultValue) {
        // Reading from getAll avoids the ClassCastException the typed getters throw for a
        // mismatched type. A null key or a missing key gives null, and so the default.
        Object value = key == null ? null : prefs().getAll().get(key);
        return cls.isInstance(value) ? cls.cast(value) : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return read(key, String.class, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        // A value stored as a Long is not an Integer, so getInt answers the default for it.
        return read(key, Integer.class, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return read(key, Float.class, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return read(key, Long.class, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return read(key, Set.class, defaultValue);
    }

    public <T> T getObject(String key, Class<T> cls) {
        String stored = getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            // NO_WRAP must match the flag putObject encoded with. Any decode or deserialization
            // failure ends in the catch and returns null.
            Object value = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))
                    .readObject();
            // An object of another class gives null rather than throwing.
            return cls.isInstance(value) ? cls.cast(value) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    public void putObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // If serialization fails, nothing is written and any earlier value under the key
            // remains.
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception ignored) {
        }
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
