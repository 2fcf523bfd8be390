/*
 * Loads images from file: URIs. It returns the raw stream as an okio Source together with the EXIF
 * orientation, tagged as loaded from disk.
 */
package unnamed;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import com.base.imageloader.ImageLoader;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class FileImageLoader extends BaseImageLoader {
    public FileImageLoader(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public boolean canHandle(ImageRequest imageRequest) {
         return "file".equals(imageRequest.uri.getScheme());
    }

    @Override
    public ImageLoadResult.LoadedResult load(ImageRequest imageRequest, int i) throws IOException {
        Source source = Okio.source(getInputStream(imageRequest));
        int orientation;
        try {
            orientation = readOrientation(imageRequest.uri);
        } catch (IOException e) {
            // The source is already open at this point, so it is closed before the exception is
            // rethrown; otherwise the stream would leak.
            source.close();
            throw e;
        }
        return new ImageLoadResult.LoadedResult(null, source,
                ImageLoader.LoadedFrom.DISK,orientation);
    }

    public static int readOrientation(Uri uri) throws IOException {
        ExifInterface exif = new ExifInterface(uri.getPath());
        // A file with no orientation tag gets 1, the EXIF value for an unrotated image.
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
    }
}
