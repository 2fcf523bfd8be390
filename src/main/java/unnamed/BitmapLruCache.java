/*
 * Keeps bitmaps in an Android LruCache keyed by string, where each entry weighs the size that
 * BitmapUtils.getSize reports, so the constructor's maxMemory is a total size budget rather than
 * an item count. put wraps the bitmap and its size in an Entry, and sizeOf reads that stored size
 * back. Each method first hands its arguments to PatchProxy.proxy and returns that result instead
 * when isSupported is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class BitmapLruCache implements BitmapCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LruCache<String, Entry> cache;

    public BitmapLruCache(Context context) {
        // The budget comes from BitmapUtils.getCacheSize for this context.
        this(BitmapUtils.getCacheSize(context));
    }

    public BitmapLruCache(int maxMemory) {
        cache = new LruCache<String, Entry>(maxMemory) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected int sizeOf(String key, Entry entry) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, entry}, this, changeQuickRedirect, false, 1996, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Integer) patchProxyResult.result).intValue();
                }
                // Returns the size recorded at put time, so an entry's weight stays the same for
                // as long as it is cached, which LruCache's running total depends on.
                return entry.size;
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1986, new Class[]{String.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        Entry entry = cache.get(key);
        return entry != null ? entry.bitmap : null;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{key, bitmap}, this, changeQuickRedirect, false, 1987, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (key == null || bitmap == null) {
            throw new NullPointerException("key == null || bitmap == null");
        }

        int bitmapSize = BitmapUtils.getSize(bitmap);
        // A bitmap larger than the whole budget is never stored, and any older bitmap under the
        // same key is dropped so get returns null. For example, with maxSize 4096, an 8000-size
        // bitmap only removes the key.
        if (bitmapSize > maxSize()) {
            cache.remove(key);
        } else {
            cache.put(key, new Entry(bitmap, bitmapSize));
        }
    }

    @Override
    public int size() {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1988, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // With sizeOf overridden, this is the sum of entry sizes, not the number of bitmaps.
        return cache.size();
    }

    @Override
    public int maxSize() {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1989, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return cache.maxSize();
    }

    /**
     * Pairs a bitmap with its size, computed once in put.
     */
    public static final class Entry {
        public final Bitmap bitmap;
        public final int size;

        public Entry(Bitmap bitmap, int size) {
            this.bitmap = bitmap;
            this.size = size;
        }
    }
}
