/*
 * Delivers an image-load result into an ImageView and reports it to an optional listener. On
 * success the bitmap is set with a possible fade; on error any animated placeholder is stopped and
 * an error image is shown. When target.get() returns null, neither the view nor the listener is
 * touched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;

public class ImageViewAction extends ImageTarget<ImageView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by cancel, so later callbacks skip it.
     */
    public ImageLoadListener listener;

    public ImageViewAction(ImageLoader loader, ImageView target, ImageRequest request, int resId, int heigth, int errorResId, Drawable errorDrawable, String key, Object tag, ImageLoadListener listener, boolean noFade) {
        super(loader, target, request, resId, heigth, errorResId, errorDrawable, key, tag, noFade);
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
        if (!PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 1983, new Class[]{Bitmap.class, ImageLoader.LoadedFrom.class}, Void.TYPE).isSupported) {
            if (bitmap == null) {
                // A null bitmap counts as a broken completion and fails loudly rather than leaving
                // the view unchanged.
                throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", new Object[]{this}));
            }
            ImageView target = (ImageView) this.target.get();
            if (target != null) {
                Context context = this.imageLoader.context;
                // skipMemoryCache and the loader's indicator flag are handed to the fade helper
                // along with where the bitmap came from.
                FadeInBitmapDrawable.setFadingBitmap(target, context, bitmap, from, this.skipMemoryCache, this.imageLoader.indicatorsEnabled);
                if (this.listener != null) {
                    this.listener.onSuccess(bitmap);
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1984, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            ImageView target = (ImageView) this.target.get();
            if (target != null) {
                Drawable placeholder = target.getDrawable();
                // Stops an animated placeholder, such as a spinner, before it is replaced.
                if (placeholder instanceof Animatable) {
                    ((Animatable) placeholder).stop();
                }
                // errorResId wins over errorDrawable; if neither is set, the current drawable
                // stays in the view.
                if (this.errorResId != 0) {
                    target.setImageResource(this.errorResId);
                } else if (this.errorDrawable != null) {
                    target.setImageDrawable(this.errorDrawable);
                }
                if (this.listener != null) {
                    this.listener.onError(e);
                }
            }
        }
    }

    @Override
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1985, new Class[0], Void.TYPE).isSupported) {
            // The base cancel runs first; dropping the listener afterwards keeps any later result
            // from reaching it.
            super.cancel();
            if (this.listener != null) {
                this.listener = null;
            }
        }
    }
}
