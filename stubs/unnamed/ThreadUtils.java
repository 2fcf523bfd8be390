/* Stand-in for the thread helper of the HTTP library (an OkHttp fork) that Dispatcher comes from: hands on to OkHttp's own. */
package unnamed;

import java.util.concurrent.ThreadFactory;

import okhttp3.internal.Util;

public final class ThreadUtils {
    /** Threads named name, daemon or not. */
    public static ThreadFactory threadFactory(String name, boolean daemon) {
        return Util.threadFactory(name, daemon);
    }
}
