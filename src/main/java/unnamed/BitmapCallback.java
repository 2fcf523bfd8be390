package unnamed;

import android.graphics.Bitmap;

/**
 * Callback for a request whose answer is decoded as an image.
 */
public abstract class BitmapCallback implements RequestCallback<Bitmap> {

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
