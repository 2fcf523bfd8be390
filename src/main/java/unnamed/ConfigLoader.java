package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Gives DiskCache its directory, under the app's cache dir, once the app context is known.
 */
public class ConfigLoader {

    public static void init() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            DiskCache.getInstance().setDirectory(new File(context.getCacheDir(), "disk_cache"));
        }
    }
}
