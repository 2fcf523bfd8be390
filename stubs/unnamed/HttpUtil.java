/* Stand-in for the helpers of the HTTP library (an OkHttp fork) that ResponseBody2 comes from: hands on to OkHttp's own. */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import bsgamesdkhttp.core.io.StreamException;
import okhttp3.internal.Util;

public final class HttpUtil {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    /** The charset that a byte-order mark at the start of source names (and skips), else charset. */
    public static Charset detectCharset(ByteSource source, Charset charset) throws StreamException {
        try {
            return Util.bomAwareCharset(source.source, charset);
        } catch (IOException e) {
            throw new StreamException(e);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        Util.closeQuietly(closeable);
    }
}
