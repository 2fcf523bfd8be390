package unnamed;

import android.graphics.Bitmap;

/**
 * The image loader's memory cache.
 */
public interface BitmapCache {

    Bitmap get(String key);

    void put(String key, Bitmap bitmap);

    int size();

    int maxSize();
}
