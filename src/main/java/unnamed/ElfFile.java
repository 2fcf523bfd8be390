package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An ELF file (the form ART compiles a dex to), opened to check its header.
 */
public class ElfFile implements Closeable {

    public static final int FORMAT_ELF = 1;

    public final RandomAccessFile file;
    public final byte[] ident = new byte[16];

    /** Reads the identification bytes; fails when they are not those of a 32 or 64 bit ELF file. */
    public ElfFile(File path) throws IOException {
        file = new RandomAccessFile(path, "r");
        try {
            file.readFully(ident);
            if (getFormat(ident) != FORMAT_ELF || (ident[4] != 1 && ident[4] != 2) || (ident[5] != 1 && ident[5] != 2)) {
                throw new IOException("bad elf header in " + path);
            }
        } catch (IOException e) {
            file.close();
            throw e;
        }
    }

    /** FORMAT_ELF when the file starts with the ELF magic, else 0. */
    public static int getFormat(File path) throws IOException {
        byte[] magic = new byte[4];
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            return in.read(magic) == 4 ? getFormat(magic) : 0;
        }
    }

    public static int getFormat(byte[] head) {
        return head[0] == 0x7f && head[1] == 'E' && head[2] == 'L' && head[3] == 'F' ? FORMAT_ELF : 0;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
