package unnamed;

import android.graphics.Bitmap;

/**
 * Told on the main thread how a load into a view ended.
 */
public interface ImageLoadListener {

    void onSuccess(Bitmap bitmap);

    void onError(Exception e);
}
