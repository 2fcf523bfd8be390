/* Stand-in for the stream error of the HTTP library (an OkHttp fork) that unnamed.ResponseBody2 comes from: an IOException. */
package bsgamesdkhttp.core.io;

import java.io.IOException;

public class StreamException extends IOException {
    public StreamException(IOException cause) {
        super(cause);
    }
}
