/* Stand-in for the byte source of the HTTP library (an OkHttp fork) that ResponseBody2 comes from: reads through Okio. */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

import bsgamesdkhttp.core.io.StreamException;
import okio.BufferedSource;

public class ByteSource implements Closeable {
    final BufferedSource source;

    public ByteSource(BufferedSource source) {
        this.source = source;
    }

    /** Reads all that is left as text. */
    public String readString(Charset charset) throws StreamException {
        try {
            return source.readString(charset);
        } catch (IOException e) {
            throw new StreamException(e);
        }
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
