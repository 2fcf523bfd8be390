/* Stand-in for the support library's tint-aware drawable: one that takes a tint list on any API level (DrawableCompat's wrappers are such drawables). */
package unnamed;

import android.content.res.ColorStateList;

public interface TintableDrawable {
    void setTintList(ColorStateList tint);
}
