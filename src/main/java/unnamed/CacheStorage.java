package unnamed;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory key-value store behind CacheManager. A getter answers its default when the key is
 * missing or holds a value of another type.
 */
public class CacheStorage {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private <T> T read(String key, Class<T> cls, T defaultValue) {
        Object value = key == null ? null : values.get(key);
        return cls.isInstance(value) ? cls.cast(value) : defaultValue;
    }

    private void write(String key, Object value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public String getString(String key, String defaultValue) {
        return read(key, String.class, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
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
        return read(key, cls, null);
    }

    public void putString(String key, String value) {
        write(key, value);
    }

    public void putInt(String key, int value) {
        write(key, value);
    }

    public void putFloat(String key, float value) {
        write(key, value);
    }

    public void putLong(String key, long value) {
        write(key, value);
    }

    public void putBoolean(String key, boolean value) {
        write(key, value);
    }

    public void putStringSet(String key, Set<String> value) {
        write(key, value);
    }

    public void putObject(String key, Serializable value) {
        write(key, value);
    }

    public void remove(String key) {
        if (key != null) {
            values.remove(key);
        }
    }
}
