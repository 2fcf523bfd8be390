/*
 * Abstract response body that supplies its length, content type and byte source, with shared
 * helpers for charset lookup, reading the body as a String and closing. The factories wrap a byte
 * array or an existing source in an anonymous subclass that just returns the stored values.
 */
package unnamed;

import bsgamesdkhttp.core.io.StreamException;

import java.io.Closeable;
import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.nio.charset.Charset;

public abstract class ResponseBody2 implements Closeable {
    public abstract long contentLength();

    public abstract ContentType contentType();

    public abstract ByteSource source();

    public static ResponseBody2 create(ContentType contentType, byte[] content) {
        // The declared length is taken from the array, so a 5-byte array reports contentLength 5.
        return create(contentType, (long) content.length, new MemoryBuffer().write(content));
    }

    public static ResponseBody2 create(final ContentType contentType, final long contentLength, final ByteSource source) {
        if (source != null) {
            return new ResponseBody2() {
                public ContentType contentType() {
                    return contentType;
                }

                public long contentLength() {
                    return contentLength;
                }

                public ByteSource source() {
                    return source;
                }
            };
        }
        // A null source is rejected at creation, so the body never holds a null source.
        throw new NullPointerException("source == null");
    }

    public final Charset charset() {
        ContentType contentType = contentType();
        // Uses the charset declared in the content type, falling back to DEFAULT_CHARSET when
        // there is no content type or it declares none.
        return contentType != null ? contentType.charset(HttpUtil.DEFAULT_CHARSET) : HttpUtil.DEFAULT_CHARSET;
    }

    public final String string() throws StreamException, EOFException, InterruptedIOException, ProtocolException {
        ByteSource source = source();
        try {
            // detectCharset sees both the source and the declared charset; the source is closed in
            // finally even when reading throws.
            String readString = source.readString(HttpUtil.detectCharset(source, charset()));
            return readString;
        } finally {
            HttpUtil.closeQuietly(source);
        }
    }

    /**
     * Closes the source quietly, so close itself reports no failure.
     */
    public void close() {
        HttpUtil.closeQuietly(source());
    }
}
