package unnamed;

import com.base.cachelib.bean.CacheData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a cache entry to a stream and reads it back: a header (save time, lifetime, unit) and then
 * the payload, which each subclass writes in its own form.
 */
public abstract class CacheSerializer<T> {

    public abstract boolean writeData(CacheData<T> data, OutputStream os);

    public abstract CacheData<T> readData(InputStream is);

    public void writeHeader(OutputStream os, CacheData<T> data) throws IOException {
        DataOutputStream out = new DataOutputStream(os);
        out.writeLong(data.getTimeStamp());
        out.writeLong(data.getExpireTime());
        out.writeInt(data.getLocalTimeUnit());
        out.flush();
    }

    /** Reads exactly what writeHeader wrote, so the payload follows in the stream. */
    public void readHeader(InputStream is, CacheData<T> data) throws IOException {
        DataInputStream in = new DataInputStream(is);
        data.setTimeStamp(in.readLong());
        data.setExpireTime(in.readLong());
        data.setLocalTimeUnit(in.readInt());
    }
}
