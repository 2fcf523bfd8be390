package unnamed;

import android.net.Uri;

import com.base.imageloader.ImageLoader;

/**
 * What one image load asks for: a URI or a resource id, the cache policy, an optional target
 * size (0 = as decoded) and the priority in the loader's queue.
 */
public final class ImageRequest {

    public final Uri uri;
    public final int resId;
    public int networkPolicy;
    public int reqWidth;
    public int reqHeight;
    public ImageLoader.Priority priority = ImageLoader.Priority.NORMAL;

    public ImageRequest(Uri uri, int resId) {
        this.uri = uri;
        this.resId = resId;
    }

    /** The memory cache key. */
    public String key() {
        return (uri != null ? uri.toString() : "res:" + resId) + (reqWidth > 0 || reqHeight > 0 ? "@" + reqWidth + "x" + reqHeight : "");
    }
}
