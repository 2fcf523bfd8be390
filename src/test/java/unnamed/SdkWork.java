package unnamed;

import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.download.EditorDownloader;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Test helper: whether the SDK's background work (requests, the plugin framework, downloads, the
 * hot patch module) has ended, so that none of it reports into a later test.
 */
public final class SdkWork {

    public static boolean idle(ThreadPoolExecutor executor) {
        return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
    }

    public static boolean done() {
        return idle((ThreadPoolExecutor) AppContextHolder.getInstance().executor) && idle(ThreadHelper.getExecutor())
                && idle(EditorDownloader.POOL) && (Cobbler.COBBLER == null || idle(Cobbler.COBBLER.patchExecutor));
    }
}
