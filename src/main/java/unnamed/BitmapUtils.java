/*
 * Helpers for the image loader: memory and disk cache sizes derived from the device, the cache
 * directory, resource lookup for resource requests, and the factory for the loader's worker
 * threads. Each method is static and keeps no state between calls.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.ThreadFactory;

/**
 * Sizes and resources for the image loader.
 */
public final class BitmapUtils {

    /** About a seventh of the app's memory class, in bytes. */
    public static int getCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Falls back to 16 when the service is missing or reports no positive class.
        int memoryClass = am != null && am.getMemoryClass() > 0 ? am.getMemoryClass() : 16;
        // For example, a memory class of 64 gives 67108864 / 7 = 9586980 bytes, about 9 MB.
        return 1024 * 1024 * memoryClass / 7;
    }

    public static int getSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    /** The app's resources, or those of the package an android.resource URI names. */
    public static Resources getResources(Context context, ImageRequest request) throws FileNotFoundException {
        // A set resId, or no URI at all, means the app's own resources are used.
        if (request.resId != 0 || request.uri == null) {
            return context.getResources();
        }
        String pkg = request.uri.getAuthority();
        try {
            return context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException("No package " + pkg + " for " + request.uri);
        }
    }

    /** The request's id, or the one its URI gives as /id or /type/name. */
    public static int getResourceId(Resources resources, ImageRequest request) throws FileNotFoundException {
        if (request.resId != 0 || request.uri == null) {
            return request.resId;
        }
        Uri uri = request.uri;
        List<String> segments = uri.getPathSegments();
        try {
            // One segment is taken as a numeric id; text that isn't a number falls to the
            // FileNotFoundException below.
            if (segments.size() == 1) {
                return Integer.parseInt(segments.get(0));
            }
            // Two segments are type and name: drawable/icon is looked up in the authority's
            // package. getIdentifier answers 0 when nothing matches.
            if (segments.size() == 2) {
                int id = resources.getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
                if (id != 0) {
                    return id;
                }
            }
        } catch (NumberFormatException ignored) {
        }
        // Reached for 0 or 3 or more segments, a non-numeric id, or an unknown name.
        throw new FileNotFoundException("No resource for " + uri);
    }

    public static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getCacheDir(), "imageloader-cache");
        // The result of mkdirs is not checked; the directory is returned either way.
        cache.mkdirs();
        return cache;
    }

    /** 2% of the disk, kept between 5 and 50 MB. */
    public static long calculateDiskCacheSize(File dir) {
        long size = 5L * 1024 * 1024;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Total bytes / 50 is 2% of the volume. StatFs throws IllegalArgumentException for a
            // bad path, and then the 5 MB start value stays.
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Clamped to 5–50 MB: a 32 GB volume gives about 655 MB and is cut to 50 MB, while a 100
        // MB volume gives 2 MB and is raised to 5 MB.
        return Math.max(Math.min(size, 50L * 1024 * 1024), 5L * 1024 * 1024);
    }

    /** Background-priority daemon threads for the loader's pool. */
    public static class PoolThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(final Runnable runnable) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // setThreadPriority acts on the calling thread, so it has to run inside the
                    // new thread, before the task.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    runnable.run();
                }
            }, "imageloader");
            // Daemon threads don't keep the process's JVM alive once other threads end.
            thread.setDaemon(true);
            return thread;
        }
    }
}
