package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import com.base.imageloader.ImageLoader;

import java.io.IOException;

import okio.Source;

/**
 * A source of images for the loader: it says which requests it can handle and loads them, as a
 * Bitmap or as a stream that the loader decodes.
 */
public abstract class ImageLoadResult {

    /** The loader asks this; handlers override it or canHandleRequest. */
    public boolean canHandle(ImageRequest request) {
        return canHandleRequest(request);
    }

    public boolean canHandleRequest(ImageRequest request) {
        return false;
    }

    public abstract LoadedResult load(ImageRequest request, int networkPolicy) throws IOException;

    public int getRetryCount() {
        return 0;
    }

    public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    public boolean supportsReplay() {
        return false;
    }

    /** Options that first read the bounds when the request asks for a size, else null. */
    public static BitmapFactory.Options buildOptions(ImageRequest request) {
        if (request.reqWidth <= 0 && request.reqHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    public static boolean needsSizing(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    /** Samples down by the smaller ratio of decoded to requested size, then asks for pixels. */
    public static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options, ImageRequest request) {
        int widthRatio = reqWidth > 0 ? options.outWidth / reqWidth : Integer.MAX_VALUE;
        int heightRatio = reqHeight > 0 ? options.outHeight / reqHeight : Integer.MAX_VALUE;
        options.inSampleSize = Math.max(1, Math.min(widthRatio, heightRatio));
        options.inJustDecodeBounds = false;
    }

    public static final class LoadedResult {
        public final Bitmap bitmap;
        public final Source source;
        public final ImageLoader.LoadedFrom loadedFrom;
        public final int exifOrientation;

        public LoadedResult(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {
            this(bitmap, null, loadedFrom, 0);
        }

        public LoadedResult(Source source, ImageLoader.LoadedFrom loadedFrom) {
            this(null, source, loadedFrom, 0);
        }

        public LoadedResult(Bitmap bitmap, Source source, ImageLoader.LoadedFrom loadedFrom, int exifOrientation) {
            this.bitmap = bitmap;
            this.source = source;
            this.loadedFrom = loadedFrom;
            this.exifOrientation = exifOrientation;
        }
    }
}
