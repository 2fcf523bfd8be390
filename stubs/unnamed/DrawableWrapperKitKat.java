/* Stand-in for the support library's drawable wrapper of API 19: also hands auto-mirroring on to the wrapped drawable. */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableWrapperKitKat extends DrawableWrapperBase {
    public DrawableWrapperKitKat(Drawable drawable) {
        super(drawable);
    }

    @Override
    public boolean isAutoMirrored() {
        return wrapped.isAutoMirrored();
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        wrapped.setAutoMirrored(mirrored);
    }
}
