/*
 * load turns the stream from getInputStream into an Okio source tagged as coming from disk. The
 * loader is expected to ask canHandle first, and canHandle accepts only requests with a content:
 * URI.
 */
package unnamed;

import android.content.Context;

import com.base.imageloader.ImageLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

/**
 * Loads content: URIs through the ContentResolver; FileImageLoader reads file: URIs the same way.
 */
public class BaseImageLoader extends ImageLoadResult {

    public final Context context;

    public BaseImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(ImageRequest request) {
        // A null URI is refused here, so load and getInputStream never see one through this check.
        return request.uri != null && "content".equals(request.uri.getScheme());
    }

    @Override
    public LoadedResult load(ImageRequest request, int networkPolicy) throws IOException {
        return new LoadedResult(Okio.source(getInputStream(request)), ImageLoader.LoadedFrom.DISK);
    }

    public InputStream getInputStream(ImageRequest request) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(request.uri);
        // openInputStream can answer null; turning that into FileNotFoundException means load
        // never wraps a null stream.
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(request.uri));
        }
        return in;
    }
}
