/* Stand-in for the media type of the HTTP library (an OkHttp fork) that ResponseBody2 comes from: hands on to OkHttp's MediaType. */
package unnamed;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public final class ContentType {
    private final MediaType mediaType;

    public ContentType(String value) {
        mediaType = MediaType.get(value);
    }

    /** The charset parameter, else defaultValue. */
    public Charset charset(Charset defaultValue) {
        return mediaType.charset(defaultValue);
    }
}
