/*
 * The copy in the constructor keeps an entry unchanged when the caller reuses its buffer.
 */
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
        // For example, offset 4 and length 3 copy bytes 4, 5 and 6.
        this.bytes = Arrays.copyOfRange(buffer, offset, offset + length);
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        // index and file are ignored, so entries with the same bytes from different files are
        // equal and collapse in a set.
        return o instanceof DataEntry && Arrays.equals(bytes, ((DataEntry) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
