/* Stand-in for the in-memory buffer of the HTTP library (an OkHttp fork) that ResponseBody2 comes from: an Okio Buffer. */
package unnamed;

import okio.Buffer;

public class MemoryBuffer extends ByteSource {
    public MemoryBuffer() {
        super(new Buffer());
    }

    public MemoryBuffer write(byte[] bytes) {
        ((Buffer) source).write(bytes);
        return this;
    }
}
