package unnamed;

import java.io.File;
import java.util.Arrays;

/**
 * 一个数据条目：index 为存储序号，内容为 bytes；两个条目内容相同即相等
 */
public class DataEntry {
    public int index;
    public final File file;
    public final byte[] bytes;

    public DataEntry(int index, File file, byte[] buffer, int offset, int length) {
        this.index = index;
        this.file = file;
        this.bytes = Arrays.copyOfRange(buffer, offset, offset + length);
    }

    public byte[] getBytes() {
        return bytes;
 * One record of a DataStore: its index in the store and its bytes. Two entries with the same bytes
 * are the same record, whatever their index.
 */
public class DataEntry {

    public int index;
    public final File source;
    public final byte[] data;

    public DataEntry(int index, File source, byte[] buffer, int offset, int length) {
        this.index = index;
        this.source = source;
        this.data = Arrays.copyOfRange(buffer, offset, offset + length);
    }

    public byte[] getBytes() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataEntry && Arrays.equals(bytes, ((DataEntry) o).bytes);
        return o instanceof DataEntry && Arrays.equals(data, ((DataEntry) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return index + ":" + new String(data);
    }
}
