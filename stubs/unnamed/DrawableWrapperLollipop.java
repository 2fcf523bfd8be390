/* Stand-in for the support library's drawable wrapper of API 21: Drawable.setTintList, which DrawableCompat calls from API 21 on, is the wrapper's own tint. */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableWrapperLollipop extends DrawableWrapperKitKat {
    public DrawableWrapperLollipop(Drawable drawable) {
        super(drawable);
    }
}
