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
         // Only "file" scheme URIs are handled.
         return "file".equals(imageRequest.uri.getScheme());
    }

    @Override
    public ImageLoadResult.LoadedResult load(ImageRequest imageRequest, int i) throws IOException {
        Source source = Okio.source(getInputStream(imageRequest));
        // Returns the stream with no decoded image, marked as loaded from disk, plus its EXIF
        // orientation.
        return new ImageLoadResult.LoadedResult(null, source,
                ImageLoader.LoadedFrom.DISK,readOrientation(imageRequest.uri));
    }

    public static int readOrientation(Uri uri) throws IOException {
        // Reads the file at the URI path. A missing orientation tag yields 1, the normal
        // orientation.
        ExifInterface exif = new ExifInterface(uri.getPath());
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
    }
}
