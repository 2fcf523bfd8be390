package unnamed;

import java.io.File;
import java.util.Arrays;

/**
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
        return o instanceof DataEntry && Arrays.equals(data, ((DataEntry) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return index + ":" + new String(data);
    }
}
