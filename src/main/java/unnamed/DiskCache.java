/*
 * Stores each CacheData in its own file, named from the key, inside the folder given to
 * setDirectory. put turns the value into bytes, wraps them with the entry's timestamp, lifetime
 * and time unit, and writes them through ByteArrayCacheSerializer. get reads them back and
 * converts the bytes to the class asked for. Every public method synchronizes on the instance, so
 * calls through the shared instance never interleave. setDirectory must be called first: until
 * then put and remove return false, contains reports missing and get returns the default.
 */
package unnamed;

import com.base.cachelib.bean.CacheData;
import com.calvalio.base.utils.Md5Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Cache entries kept as files, one per key, each with its save time and lifetime: an expired entry
 * reads as missing and is deleted. Strings are stored as UTF-8, other values by Java serialization.
 */
public class DiskCache {
    private static final DiskCache instance = new DiskCache();
    private final ByteArrayCacheSerializer serializer = new ByteArrayCacheSerializer();
    /**
     * Null until setDirectory is called. file() then returns null, and every caller treats that as
     * failure.
     */
    private File directory;

    public static DiskCache getInstance() {
        return instance;
    }

    public synchronized void setDirectory(File dir) {
        directory = dir;
    }

    private synchronized File file(String key) {
        if (directory == null || key == null) {
            return null;
        }
        // mkdirs runs on every lookup, so a folder removed from disk is recreated before the next
        // read or write.
        directory.mkdirs();
        return new File(directory, Md5Utils.md5(key));
    }

    public synchronized <T> boolean put(String key, CacheData<T> data) {
        File file = file(key);
        // A null value is refused, not stored, so put never writes an entry with null data.
        if (file == null || data == null || data.getData() == null) {
            return false;
        }
        CacheData<byte[]> entry = new CacheData<>();
        entry.setTimeStamp(data.getTimeStamp());
        entry.setExpireTime(data.getExpireTime());
        entry.setLocalTimeUnit(data.getLocalTimeUnit());
        OutputStream os = null;
        try {
            // A non-String value must be Serializable. A failed cast in toBytes propagates as
            // ClassCastException, while a serialization IOException makes put return false.
            entry.setData(toBytes(data.getData()));
            // FileOutputStream truncates an existing file, so put replaces any earlier entry for
            // the key.
            os = new FileOutputStream(file);
            return serializer.writeData(entry, os);
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(os);
        }
    }

    /** The entry under key, or one holding defaultData when it is missing, expired or unreadable. */
    @SuppressWarnings("unchecked")
    public synchronized <T> CacheData<T> get(String key, T defaultData, Class<T> cls) {
        // result starts with defaultData and no time fields, and that is what every early return
        // hands back.
        CacheData<T> result = new CacheData<>();
        result.setData(defaultData);
        File file = file(key);
        if (file == null || !file.exists()) {
            return result;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            CacheData<byte[]> entry = serializer.readData(is);
            if (entry == null) {
                return result;
            }
            // Expiry is only checked here, when the entry is read. An expired file is deleted at
            // that point, so contains still reports it until a get runs.
            if (entry.isExpired()) {
                file.delete();
                return result;
            }
            result.setTimeStamp(entry.getTimeStamp());
            result.setExpireTime(entry.getExpireTime());
            result.setLocalTimeUnit(entry.getLocalTimeUnit());
            // cls must match how put stored the value. Strings are raw UTF-8, so reading a String
            // with another cls sends those bytes to ObjectInputStream, which fails and yields
            // defaultData.
            result.setData(cls == String.class ? (T) new String(entry.getData(), StandardCharsets.UTF_8)
                    : (T) new ObjectInputStream(new ByteArrayInputStream(entry.getData())).readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // The time fields already copied above stay set, while the data falls back to
            // defaultData.
            result.setData(defaultData);
        } finally {
            IoUtils.closeQuietly(is);
        }
        return result;
    }

    /**
     * Checks existence only, so an expired entry still counts.
     */
    public synchronized boolean contains(String key) {
        File file = file(key);
        return file != null && file.exists();
    }

    public synchronized boolean remove(String key) {
        File file = file(key);
        return file != null && file.delete();
    }

    /**
     * Strings skip the object stream header, which is why get decodes them separately by cls.
     */
    private static byte[] toBytes(Object value) throws IOException {
        if (value instanceof String) {
            return ((String) value).getBytes(StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject((Serializable) value);
        out.close();
        return bytes.toByteArray();
    }
}
