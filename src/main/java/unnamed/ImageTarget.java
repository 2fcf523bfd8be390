/*
 * Base for one image load. It keeps the loader, the request options, the size, the error fallback,
 * the cache key and the tag, and leaves delivery of the bitmap or the error to subclasses. The
 * target is wrapped in a TargetReference registered with the loader's referenceQueue. When the
 * target is collected, that reference is enqueued there, and its request field leads back to this
 * object. cancelled and finished are plain flags, and cancel sets only the first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Base of an image load. The target is held through a weak reference
 * registered with the loader's reference queue.
 */
public abstract class ImageTarget<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final WeakReference<T> target;
    public final String key;
    /**
     * Falls back to this object when no tag is given, so getTag never returns null.
     */
    public final Object tag;
    public final ImageLoader imageLoader;
    public final ImageRequest options;
    public final int width;
    public final int height;
    public final int errorResId;
    public final Drawable errorDrawable;
    public final boolean skipMemoryCache;

    //是否取消标记
    public boolean cancelled;
    //是否完成标记
    public boolean finished;



    public ImageTarget(ImageLoader loader, T target, ImageRequest options, int width, int height,
                       int errorResId, Drawable errorDrawable, String key, Object tag, boolean noMemoryCache) {

        this.imageLoader = loader;
        this.options = options;
        // A null target leaves the field null, and getTarget then returns null, just as it does
        // once the referent has been collected.
        this.target = target == null ? null : new TargetReference<T>(this, target, imageLoader.referenceQueue);
        this.width = width;
        this.height = height;
        this.skipMemoryCache = noMemoryCache;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        this.tag = tag == null ? this : tag;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public String getKey() {
        return key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageLoader.Priority getPriority() {
        return options.priority;
    }

    public ImageRequest getOptions() {
        return options;
    }

    public Object getTag() {
        return tag;
    }

    public T getTarget() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // referent.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1855, new Class[0], Object.class);
        return proxyResult.isSupported ? (T) proxyResult.result : this.target == null ? null : this.target.get();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isFinished() {
        return finished;
    }


    public abstract void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from);

    public abstract void onError(Exception e);


    /**
     * Holds a strong link to its request, so an entry taken from the queue can be matched to the
     * load it belonged to.
     */
    public static class TargetReference<M> extends WeakReference<M> {

        public final ImageTarget request;

        public TargetReference(ImageTarget request, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.request = request;
        }
    }
}
